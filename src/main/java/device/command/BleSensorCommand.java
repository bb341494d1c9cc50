/*
 * Sends "BLESENSOR" alone or with one argument and parses the answer into a five-slot string
 * array. fromArgs and withText return anonymous copies that keep routing answers to parseFields
 * and data to fromArgs; an empty argument array gives a plain BleSensorCommand, which parses the
 * same way.
 */
package device.command;

import app.command.TimedCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* The answer is split at ")"; from each following part the first word
 * after ": " is taken, or an empty string if there is none (up to 5 values).
 * */
public class BleSensorCommand extends TimedCommand{
    /**
     * A value must be followed by a comma and contain only word characters, so ": 12.5," or a last
     * value with no comma finds no match and parseFields stores "".
     */
    private final Pattern valuePattern = Pattern.compile(": (\\w*?),");

    public BleSensorCommand() { super("BLESENSOR"); }

    public BleSensorCommand(String arg) {
        super("BLESENSOR " + arg);
    }

    public TimedCommand fromArgs(String[] data) {
        if (data.length < 1) return new BleSensorCommand();
        return new BleSensorCommand(data[0]) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFields((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.fromArgs((String[]) v);
            }
        };
    }

    /**
     * Example: "X(1): ON, Y(2): 7," splits into "X(1", ": ON, Y(2" and ": 7,", giving "ON" and
     * "7"; a part without a match gives "", while slots past the last part stay null.
     */
    protected String[] parseFields(String answer) {
        String[] tokens = answer.split("\\)");
        String[] fieldData = new String[5];
        for (int i = 1; i < tokens.length; i++) {
            Matcher m = valuePattern.matcher(tokens[i]);
            if (m.find()) {
                fieldData[i - 1] = m.group(1);
            } else {
                fieldData[i - 1] = "";
            }
        }
        return fieldData;
    }


    @Override
    protected Object convertAnswer(Object s) {
        return parseFields((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromArgs((String[]) data);
    }

    @Override
    public TimedCommand withText(String t) {
        return new BleSensorCommand(t) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFields((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.fromArgs((String[]) v);
            }
        };
    }
}
