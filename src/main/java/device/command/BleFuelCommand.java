/*
 * Sends "BLEFUEL" alone or with one argument and parses the answer into a three-slot string array.
 * withArgs, withData and withText return anonymous copies whose overrides keep routing answers to
 * parseFuelFields and data back to withArgs; withText uses its text as the argument.
 */
package device.command;

import app.command.TimedCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* The answer is split at "):"; from each following part the first
 * whitespace-led, comma-terminated value is taken (up to 3 values).
 * */
public class BleFuelCommand extends TimedCommand {
    private final Pattern fuelPattern = Pattern.compile("\\s(.*?),");

    public BleFuelCommand() { super("BLEFUEL"); }

    public BleFuelCommand(String arg) {
        super("BLEFUEL " + arg);
    }

    /**
     * Only data[0] becomes the argument; further elements are ignored, and an empty array gives
     * the bare "BLEFUEL".
     */
    public BleFuelCommand withArgs(String[] data) {
        if (data.length < 1) return new BleFuelCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFuelFields((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.withArgs((String[]) v);
            }
        };
        return new BleFuelCommand(data[0]) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFuelFields((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.withArgs((String[]) v);
            }
        };
    }

    /**
     * Example: "A(1): 10, B(2): 20," splits into "A(1", " 10, B(2" and " 20,", giving "10" in slot
     * 0 and "20" in slot 1 while slot 2 stays null; the text before the first "):" is never read.
     */
    protected String[] parseFuelFields(String answer) {
        String[] tokens = answer.split("\\):");
        String[] fuelData = new String[3];
        for (int i = 1; i < tokens.length; i++) {
            Matcher m = fuelPattern.matcher(tokens[i]);
            if (m.find()) {
                fuelData[i - 1] = m.group(1);
            }
        }
        return fuelData;
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseFuelFields((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return withArgs((String[]) data);
    }


    @Override
    public BleFuelCommand withText(String t) {
        return new BleFuelCommand(t) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFuelFields((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.withArgs((String[]) v);
            }
        };
    }
}
