package app.device.command;

import app.command.TimedCommand;

public class NameCommand extends TimedCommand {

    public NameCommand() {
        super("NAME");
    }

    public NameCommand(String deviceName) {
        super("NAME " + deviceName);
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseName((String)s);
    }

    @Override
    public TimedCommand withData(Object num0) {
        return withText((String)num0);
    }

    @Override
    public TimedCommand withText(String text) {
        return new NameCommand(text) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseName((String)s);
            }

            @Override
            public TimedCommand withData(Object num0) {
                return super.withText((String)num0);
            }
        };
    }

    protected String parseName(String answerStr) {
        return answerStr.split("NAME ")[1].replaceAll("'", "");
    }
}
