/*
 * Builds the ROAMING command: the no-argument form reads, withData or withText build the setter
 * with two flags, and parseAnswer turns the two reply params into a RoamingAnswer.
 */
package gsm;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;
import ussd.answer.RoamingAnswer;

/**
 * "ROAMING" reads the roaming settings; the reply and the setter are
 * "ROAMING <roaming allowed 0|1>,<smart operator selection 0|1>".
 */
public final class RoamingCommand extends UssdParamCommand {

    public RoamingCommand() {
        this("");
    }

    private RoamingCommand(String args) {
        super("ROAMING", null, args, 2, 2, null);
    }

    @Override
    public TimedCommand withData(Object data) {
        RoamingAnswer answer = (RoamingAnswer) data;
        // Each boolean is written as 1 or 0, e.g. roaming allowed without smart operator selection
        // gives "1,0".
        return new RoamingCommand((answer.isRoamingAllowed() ? 1 : 0) + "," + (answer.isSmartOperatorSelection() ? 1 : 0));
    }

    @Override
    public TimedCommand withText(String args) {
        return new RoamingCommand(args);
    }

    @Override
    public RoamingAnswer parseAnswer(String postFix, List params) {
        return new RoamingAnswer("1".equals(params.get(0)), "1".equals(params.get(1)));
    }
}
