/*
 * Sends "BLESENSORINFO" and turns the answer into a list of Adm3xSensor. parseSensors reads the
 * shared fields of each "["-started part with sensorPattern. applyField then reads one extra field
 * chosen by getType(): the A: number for type 2, the A!: flag for type 8, and the T, L and H
 * values otherwise. Parts that fail sensorPattern are dropped. fromList and withText ignore their
 * argument and return copies that parse the same way.
 */
package device.command;

import app.command.TimedCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import device.sensor.Adm3xSensor;

/* Each "[" in the answer starts one sensor entry; type-specific fields
 * are read afterwards depending on the sensor type.
 * */
public class BleSensorInfoCommand extends TimedCommand {

    /**
     * Each branch changes the sensor only if its pattern matches, so a missing field leaves it as
     * constructed; an empty number, as in "A:;" or "H:;", makes parseInt throw
     * NumberFormatException, and type 8 is flagged only for the digit 1.
     */
    private Adm3xSensor applyField(String field, Adm3xSensor sensor) {
        if (sensor.getType() == 2) {
            Matcher am = addressPattern.matcher(field);
            if (am.find()) {
                sensor.setAngle(Integer.parseInt(Objects.requireNonNull(am.group(1))));
            }
        } else if (sensor.getType() == 8){
            Matcher fm = activePattern.matcher(field);
            if (fm.find()) {
                sensor.setFlagged(Objects.equals(fm.group(1), "1"));
            }
        } else {
            Matcher rm = rangePattern.matcher(field);
            if (rm.find()) {
                sensor.setEnvironment(
                        Integer.parseInt(Objects.requireNonNull(rm.group(3))),
                        Float.parseFloat(Objects.requireNonNull(rm.group(2))),
                        Float.parseFloat(Objects.requireNonNull(rm.group(1)))
                );
            }
        }
        return sensor;
    }

    /**
     * Groups are read as T, L, H, but setEnvironment receives them as H (int) first, then L and T
     * (floats); the leading "; " keeps "; DT:" or "; PT:" from matching as T.
     */
    private final Pattern rangePattern = Pattern.compile("; T:(.*?); L:(.*?); H:(\\d*?);");
    private final Pattern addressPattern = Pattern.compile("A:(\\d*?);");
    private final Pattern activePattern = Pattern.compile("A!:(\\d);");
    /**
     * Groups in order: one digit before "]:", the text up to the next ";", then DT, PT, F, V, R,
     * LMT and S; ".+?" skips whatever lies between the V and R fields, at least one character.
     */
    private final Pattern sensorPattern = Pattern.compile(
            "(\\d)]:(.*?); DT:(\\d*?); PT:(\\d*?); F:(\\d*?); V:(.*?);.+?R:(.*?); LMT:(\\d*?); S:(\\d*?);"
    );


    public BleSensorInfoCommand() {
        super("BLESENSORINFO");
    }

    public TimedCommand fromList(List list) {
        return new BleSensorInfoCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseSensors((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.fromList((List) v);
            }
        };
    }

    protected List parseSensors(String answer) { // BLESENSORINFO
        List sensorList = new ArrayList(5);
        String[] tokens = answer.split("\\[");
        for (int i = 1; i < tokens.length; i++) {
            Matcher m = sensorPattern.matcher(tokens[i]);
            // groupCount reports the pattern's nine groups whether or not the input matched, so
            // only find decides here.
            if (m.find() && m.groupCount() == 9) {
                // Arguments follow group order 2, 1, 3, 7, 8, 6, 4, 5, 9, and R is parsed as an
                // int although matched loosely. Example part "0]:TH1; DT:2; PT:1; F:0; V:3.1; Q:9;
                // R:-70; LMT:5; S:1;" gives "TH1", 0, 2, -70, 5, 3.1, 1, 0, 1.
                Adm3xSensor sensor = new Adm3xSensor(
                        m.group(2),
                        Integer.parseInt(Objects.requireNonNull(m.group(1))),
                        Integer.parseInt(Objects.requireNonNull(m.group(3))),
                        Integer.parseInt(Objects.requireNonNull(m.group(7))),
                        Integer.parseInt(Objects.requireNonNull(m.group(8))),
                        Float.parseFloat(Objects.requireNonNull(m.group(6))),
                        Integer.parseInt(Objects.requireNonNull(m.group(4))),
                        Integer.parseInt(Objects.requireNonNull(m.group(5))),
                        Integer.parseInt(Objects.requireNonNull(m.group(9)))
                );
                // applyField scans the whole part, not just the matched span, and returns the same
                // sensor it changed.
                sensorList.add(applyField(tokens[i], sensor));
            }
        }
        return sensorList;
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseSensors((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromList((List) data);
    }


    @Override
    public TimedCommand withText(String t) {
        return new BleSensorInfoCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseSensors((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.fromList((List) v);
            }
        };
    }

}
