/*
 * Sends "FUELINFO" and builds a list with one GenericSensor per usable channel entry. The model
 * text inside each entry picks the parser: SensorReportParser.parse for BLE, or infoPattern with
 * the fixed arguments 485, 0, 0 and 0.0F for 485. fromList and withText ignore their argument and
 * return copies that parse the same way.
 */
package device.command;

import app.command.TimedCommand;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import device.sensor.GenericSensor;
import device.sensor.SensorReportParser;

/* Each "[" in the answer starts one channel entry; "BLE" and "485"
 * entries are parsed, others are skipped.
 * */
public class FuelInfoCommand extends TimedCommand {
    /**
     * Captures the text between the first "digit," and the next "]", so "0,BLE] ..." yields "BLE";
     * the switch compares it exactly, so other case or spacing skips the entry.
     */
    private final Pattern levelPattern = Pattern.compile("\\d,(.*?)]");
    /**
     * Example part "1,485]: ID: 17; L:300; T:22;" gives channel 1, name "17", 300 and 22.0; the
     * ".*?" lets the name follow any label that ends in ": ".
     */
    private final Pattern infoPattern = Pattern.compile("(\\d),.*?: (\\d*?); L:(\\d*?); T:(\\d*?);");

    public FuelInfoCommand() { super("FUELINFO"); }

    public TimedCommand fromList(ArrayList list) {
        return new FuelInfoCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFuelInfo((String)s);
            }

            @Override
            public TimedCommand withData(Object l) {
                return super.fromList((ArrayList) l);
            }
        };
    }

    protected ArrayList parseFuelInfo(String answer) {
        String[] tokens = answer.split("\\[");
        final int CHANNELS = 3;
        ArrayList fuelSensorList = new ArrayList(CHANNELS);
        for (int i = 1; i < tokens.length; i++) {
            GenericSensor si;
            Matcher m = levelPattern.matcher(tokens[i]);
            if (m.find()) {
                final String model = Objects.requireNonNull(m.group(1));
                switch (model) {
                    case "BLE":
                        // The index here is the entry's position among all "[" parts, skipped ones
                        // included, whereas 485 entries take their index from the digit in the
                        // text.
                        si = SensorReportParser.parse(tokens[i], i - 1);
                        fuelSensorList.add(si);
                        break;
                    case "485":
                        Matcher mi = infoPattern.matcher(tokens[i]);
                        // A 485 entry that fails infoPattern is dropped without error; an empty L
                        // or T number makes parsing throw NumberFormatException.
                        if (mi.find()) {
                            si = new GenericSensor(
                                    mi.group(2),
                                    Integer.parseInt(Objects.requireNonNull(mi.group(1))),
                                    485,
                                    0,
                                    0,
                                    0.0F,
                                    Integer.parseInt(Objects.requireNonNull(mi.group(3))),
                                    Float.parseFloat(Objects.requireNonNull(mi.group(4)))
                            );
                            fuelSensorList.add(si);
                        }
                        break;
                }
            }
        }
        return fuelSensorList;
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseFuelInfo((String)s);
    }

    @Override
    public TimedCommand withData(Object list) {
        return fromList((ArrayList) list);
    }


    @Override
    public TimedCommand withText(final String t) {
        return new FuelInfoCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseFuelInfo((String)s);
            }

            @Override
            public TimedCommand withData(Object l) {
                return super.fromList((ArrayList) l);
            }
        };
    }
}
