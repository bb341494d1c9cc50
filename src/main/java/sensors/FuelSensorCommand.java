package sensors;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

/**
 * "LLS485" reads the RS-485 addresses of the three wired fuel level sensors; the reply and the
 * setter are "LLS485 <a0>,<a1>,<a2>" (255 = slot free).
 */
public final class FuelSensorCommand extends UssdParamCommand {

    public FuelSensorCommand() {
        this("");
    }

    private FuelSensorCommand(String args) {
        super("LLS485", null, args, 3, 2, null);
    }

    @Override
    public TimedCommand withData(Object data) {
        return new FuelSensorCommand(String.join(",", (String[]) data));
    }

    @Override
    public TimedCommand withText(String args) {
        return new FuelSensorCommand(args);
    }

    @Override
    public String[] parseAnswer(String postFix, List params) {
        return new String[]{(String) params.get(0), (String) params.get(1), (String) params.get(2)};
    }
}
