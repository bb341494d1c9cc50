/*
 * Reads or sets the device name: the bare form queries NAME, and the one-argument form appends the
 * new name. withData and withText both build a setting command, and answers are reduced to the
 * plain name text.
 */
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
    public TimedCommand withData(Object data) {
        return withText((String)data);
    }

    @Override
    public TimedCommand withText(String text) {
        return new NameCommand(text) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseName((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.withText((String)data);
            }
        };
    }

    /**
     * Example: "NAME 'Tracker'" splits into "" and "'Tracker'", and removing every single quote
     * gives Tracker; an answer without "NAME " throws ArrayIndexOutOfBoundsException.
     */
    protected String parseName(String answerStr) {
        return answerStr.split("NAME ")[1].replaceAll("'", "");
    }
}
