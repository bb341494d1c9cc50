/*
 * Builds REMOTECFG commands as a query or with 1 or 0 to enable or disable, and reads the reply as
 * a Boolean. withText and fromValue return instances whose answers go through the same check.
 */
package app.device.command;

import app.command.TimedCommand;

public class RemoteCfgCommand extends TimedCommand {

    public RemoteCfgCommand() {
        super("REMOTECFG");
    }

    public RemoteCfgCommand(boolean enable) {
        super("REMOTECFG " + (enable ? 1 : 0));
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromValue((Boolean)data);
    }

    @Override
    public TimedCommand withText(String text) {
        // The text is ignored; the copy is a bare query.
        return new RemoteCfgCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Boolean)data);
            }
        };
    }

    public TimedCommand fromValue(Boolean value) {
        return new RemoteCfgCommand(value.booleanValue()) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Boolean)data);
            }
        };
    }

    /**
     * The reply must contain the string getCommandString returns and split on spaces into exactly
     * two parts; "REMOTECFG 1" gives true, "REMOTECFG 0" or any other second word gives false, and
     * every other shape throws.
     */
    protected Boolean parseAnswer(String answerStr) {
        // example: REMOTECFG 1
        if (answerStr.contains(getCommandString())) {
            String[] splits = answerStr.split(" ");
            if (splits.length == 2) {
                return splits[1].equals("1");
            }
        }
        throw new IllegalArgumentException("RemoteCFG command error, invalid answer: " + answerStr);
    }
}
