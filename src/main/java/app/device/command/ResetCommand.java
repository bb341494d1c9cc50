/*
 * Sends the fixed RESET command and reports whether the device acknowledged it. The command takes
 * no data, so withText and fromValue ignore their arguments and return plain reset commands that
 * check replies the same way.
 */
package app.device.command;

import app.command.TimedCommand;

public class ResetCommand extends TimedCommand {

	public ResetCommand (){
		super("RESET");
	}

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromValue((Boolean) data);
    }

    @Override
    public TimedCommand withText(String text) {
        return new ResetCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Boolean) data);
            }
        };
    }

    public TimedCommand fromValue(Boolean value) {
        return new ResetCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Boolean) data);
            }
        };
    }

    protected Boolean parseAnswer(String answerStr) {
        // The whole reply must equal "reset..." ignoring case, so "RESET..." passes but "reset"
        // without the dots, or with surrounding spaces, gives false.
        return answerStr.equalsIgnoreCase("reset...");
    }
}
