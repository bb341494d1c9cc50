/*
 * Starts a remote session for a given number of minutes with REMOTE n and parses the confirmation
 * into the minute count the device reports. The regular expression is compiled once per instance
 * and anchored at both ends, so only a whole confirmation line matches.
 */
package app.device.command;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.command.TimedCommand;

public class RemoteCommand extends TimedCommand {

    private final Pattern pattern = Pattern.compile("^REMOTE started for (\\d*?) min$");

    public RemoteCommand(int timeoutMin) {
        super("REMOTE " + timeoutMin);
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
        // Returns this same instance; the text is not used.
        return this;
    }

    public TimedCommand fromValue(Integer value) {
        return new RemoteCommand(value) {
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
        // example: REMOTE started for 16 min
        final Matcher matcher = pattern.matcher(answerStr);
        // Example: "REMOTE started for 16 min" yields 16; the lazy \d*? still spans all digits
        // because of the end anchor, and an empty count makes parseInt throw
        // NumberFormatException.
        if (matcher.find()) {
            return Integer.parseInt(matcher.group(1));
        }
        throw new IllegalArgumentException("REMOTE command error, invalid answer: " + answerStr);
    }
}
