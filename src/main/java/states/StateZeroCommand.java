/*
 * Reads the modem identity with the IMEI command; withData and withText ignore their argument and
 * build a fresh query.
 */
package states;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

/**
 * "IMEI" reads the modem's IMEI; reply "IMEI <imei>".
 */
public final class StateZeroCommand extends UssdParamCommand {

    public StateZeroCommand() {
        super("IMEI", null, "", 1, 2, null);
    }

    @Override
    public TimedCommand withData(Object data) {
        return new StateZeroCommand();
    }

    @Override
    public TimedCommand withText(String args) {
        return new StateZeroCommand();
    }

    @Override
    public String parseAnswer(String postFix, List params) {
        // Returns postFix unchanged; params is not read.
        return postFix;
    }
}
