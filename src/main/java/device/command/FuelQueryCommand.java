/*
 * Sends "FUEL" alone or with one argument, the same text FuelCommand sends, but parses the answer
 * into a three-slot string array. fromArgs and withText return anonymous copies that keep routing
 * answers to parseFields and data to fromArgs; fromArgs uses only data[0].
 */
package device.command;

import app.command.TimedCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* The answer, with a trailing comma added, is split at "]:"; from each
 * following part the first whitespace-led, comma-terminated value is taken.
 * */
public class FuelQueryCommand extends TimedCommand{
    /**
     * The value starts after the first whitespace in a part and may itself contain spaces, so " a
     * b," yields "a b".
     */
    private final Pattern fieldPattern = Pattern.compile("\\s(.*?),");

    public FuelQueryCommand() { super("FUEL"); }

    public FuelQueryCommand(String arg) {
        super("FUEL " + arg);
    }

    public TimedCommand fromArgs(String[] data) {
        if (data.length < 1) return new FuelQueryCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFields((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.fromArgs((String[]) v);
            }
        };
        return new FuelQueryCommand(data[0]) {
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

    protected String[] parseFields(String answer) {
        // The added comma lets the last value match even though the answer has no comma after it.
        // Example: "FUEL [1]: 120, [2]: 80" splits into "FUEL [1", " 120, [2" and " 80,", giving
        // "120" and "80", and slot 2 stays null.
        String[] tokens = answer.concat(",").split("]:");
        String[] fuelData = new String[3];
        for (int i = 1; i < tokens.length; i++) {
            Matcher m = fieldPattern.matcher(tokens[i]);
            if (m.find()) {
                fuelData[i - 1] = m.group(1);
            }
        }
        return fuelData;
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
        return new FuelQueryCommand(t) {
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
