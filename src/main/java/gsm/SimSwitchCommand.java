/*
 * Builds the SIMPRIORITY command: with no argument it reads the preferred SIM, withData or
 * withText make the setter, and parseAnswer returns the first reply param as an Integer.
 */
package gsm;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

/**
 * "SIMPRIORITY" reads the preferred SIM card; the reply and the setter are "SIMPRIORITY <sim>".
 */
public final class SimSwitchCommand extends UssdParamCommand {

    public SimSwitchCommand() {
        this("");
    }

    private SimSwitchCommand(String args) {
        super("SIMPRIORITY", null, args, 1, 2, null);
    }

    @Override
    public TimedCommand withData(Object data) {
        // Accepts any Number and drops its fraction, e.g. 2.0 becomes "2".
        return new SimSwitchCommand(String.valueOf(((Number) data).intValue()));
    }

    @Override
    public TimedCommand withText(String args) {
        return new SimSwitchCommand(args);
    }

    @Override
    public Integer parseAnswer(String postFix, List params) {
        return Integer.parseInt((String) params.get(0));
    }
}
