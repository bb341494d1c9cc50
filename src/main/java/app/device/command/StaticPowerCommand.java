/*
 * Builds STATICPOWER commands as a query or with two comma-separated integers, and parses the
 * reply into a StaticPowerAnswer. withData turns such an answer back into a setting command
 * through fromValue.
 */
package app.device.command;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.command.TimedCommand;

public class StaticPowerCommand extends TimedCommand {

    public StaticPowerCommand() {
        super("STATICPOWER");
    }

    public StaticPowerCommand(int currentACO, int timeoutMin) {
        super("STATICPOWER " + currentACO + "," + timeoutMin);
    }

    /**
     * The first group takes exactly one digit and the second any number of digits, and both
     * anchors require the whole reply to match. Example: "STATICPOWER 1,30" gives (1,30), while
     * "STATICPOWER 12,30" does not match and throws.
     */
    private final Pattern pattern = Pattern.compile("^STATICPOWER (\\d),(\\d*?)$");

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromValue((StaticPowerAnswer)data);
    }

    @Override
    public TimedCommand withText(String text) {
        // The text is ignored; the result is a bare query.
        return new StaticPowerCommand();
    }

    public TimedCommand fromValue(StaticPowerAnswer value) {
        return new StaticPowerCommand(value.getFirstValue(),value.getSecondValue());
    }

    protected StaticPowerAnswer parseAnswer(String answerStr) {
        // example: STATICPOWER 0,0
        final Matcher matcher = pattern.matcher(answerStr);
        if (matcher.find()) {
            String currentACOStr = matcher.group(1);
            String timeoutStr = matcher.group(2);
            if (currentACOStr == null || timeoutStr == null) {
                throw new IllegalArgumentException("Unexpected STATICPOWER answer: " + answerStr);
            }
            int currentACO = Integer.parseInt(currentACOStr);
            // An empty second value, as in "STATICPOWER 1,", matches the pattern but makes
            // parseInt throw NumberFormatException.
            int timeout = Integer.parseInt(timeoutStr);
            return new StaticPowerAnswer(currentACO,timeout);
        }

        throw new IllegalArgumentException("Unexpected STATICPOWER answer: " + answerStr);
    }
}
