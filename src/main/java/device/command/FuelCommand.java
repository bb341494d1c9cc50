/*
 * Sends "FUEL" and parses the answer into a list of GenericSensor, one per "; "-separated part
 * that matches levelPattern. Each sensor takes its name and index from the channel digit and its
 * last two arguments from the two numbers; the other arguments are the fixed 485, 0, 0 and 0.0F.
 * fromList and withText ignore their argument and return copies that parse the same way.
 */
package device.command;

import app.command.TimedCommand;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import device.sensor.GenericSensor;

/* The answer after its first 4 characters is split at "; "; each part
 * yields a channel index, a level and a value.
 * */
public class FuelCommand extends TimedCommand {
    /**
     * Only the single digit right before "=" is captured, so "12=5,T=3" reads channel 2; the last
     * group takes the digits after the next "=" greedily and may be empty.
     */
    private final Pattern levelPattern = Pattern.compile(".*?(\\d)=(\\d*?),.*?=(\\d*)");

    public FuelCommand() { super("FUEL"); }

    public TimedCommand fromList(ArrayList list) {
        return new FuelCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFuelLevels((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.fromList((ArrayList) v);
            }
        };
    }

    protected ArrayList parseFuelLevels(String answer) {
        // Example: "FUEL 1=120,T=25; 2=80,T=24" becomes " 1=120,T=25" and "2=80,T=24", giving
        // channel 1 with 120 and 25.0 and channel 2 with 80 and 24.0. An answer shorter than four
        // characters throws StringIndexOutOfBoundsException.
        String[] tokens = answer.substring(4).split("; ");
        final int CHANNELS = 3;
        ArrayList fuelSensorList = new ArrayList(CHANNELS);
        for (String token : tokens) {
            Matcher m = levelPattern.matcher(token);
            if (m.find()) {
                // Parsing group 1 and turning it back into a string leaves the one-digit name
                // unchanged; an empty number before "," or after the second "=" throws
                // NumberFormatException.
                GenericSensor sensor = new GenericSensor(
                    String.valueOf(Integer.parseInt(Objects.requireNonNull(m.group(1)))),
                    Integer.parseInt(Objects.requireNonNull(m.group(1))),
                    485,
                    0,
                    0,
                    0.0F,
                    Integer.parseInt(Objects.requireNonNull(m.group(2))),
                    Float.parseFloat(Objects.requireNonNull(m.group(3)))
                );
                fuelSensorList.add(sensor);
            }
        }
        return fuelSensorList;
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseFuelLevels((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromList((ArrayList) data);
    }


    @Override
    public TimedCommand withText(String t) {
        return new FuelCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFuelLevels((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.fromList((ArrayList) v);
            }
        };
    }
}
