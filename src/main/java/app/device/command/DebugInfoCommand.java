/*
 * Builds DEBUGINFO commands carrying an integer log level. The device's reply is not interpreted,
 * so every answer converts to 0; withText and fromValue return instances that parse and derive
 * commands the same way.
 */
package app.device.command;

import app.command.TimedCommand;

public class DebugInfoCommand extends TimedCommand {

    /**
     * The level is appended as given, with no range check.
     */
    public DebugInfoCommand(int logLevel) {
        super("DEBUGINFO " + logLevel);
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromValue((Integer)data);
    }

    @Override
    public TimedCommand withText(String text) {
        // The text is ignored and the level sent is 0.
        return new DebugInfoCommand(0) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Integer)data);
            }
        };
    }

    public TimedCommand fromValue(Integer value) {
        return new DebugInfoCommand(value) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Integer)data);
            }
        };
    }

    protected Integer parseAnswer(String answerStr) {
        // The answer is ignored
        return 0;
    }
}
