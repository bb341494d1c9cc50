/*
 * Turns one text sensor report into a GenericSensor. parse reads a header for id and name, then a
 * descriptor for type, limit and revision. It then tries the level, status and meter layouts in
 * that order, a type 512 number scan and a basic layout, and the first match fills the sensor. A
 * missing header or descriptor, or no layout match, yields a placeholder with category 0 and
 * reading -128.0f, which isFaulty reports for types other than 2 and 256. An empty or non-numeric
 * captured field makes parse throw NumberFormatException.
 */
package device.sensor;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SensorReportParser {
    private static final Pattern basicPattern = Pattern.compile(".*?:(\\d*?); T:(.*?); .*?:(.*?);");
    private static final Pattern levelPattern = Pattern
            .compile("L:(\\d*?); T:(\\d*?); B:(.*?); A:(\\d*?); Lp:(\\d*?); Fl:(\\d*?);");
    private static final Pattern meterPattern = Pattern
            .compile("m:(\\d*?); F:(\\d*?); .*?:(\\d*?); T:(\\d*?); B:(.*?); .*?:(\\d*?); lA:(\\d*?); uA:(\\d*?);");
    private static final Pattern numberPattern = Pattern.compile("(?<=\\bL:|\\bT:|\\bV:|a:\\{)-?\\d+(?:\\.\\d+)?");
    private static final Pattern statusPattern = Pattern.compile("S:(\\d*?); T:(\\d*?); B:(.*?)%; r:(\\d*?); u:(\\d*?);");
    /**
     * Only one digit is captured for the id, so the first digit anywhere in the report is used;
     * the name runs from after the next colon up to the first semicolon.
     */
    private static final Pattern headerPattern = Pattern.compile("(\\d).*?:(.+?);");
    private static final Pattern descriptorPattern = Pattern.compile("DT:(\\d*?);.+?LMT:(\\d*?); R:(.*?);");

    /**
     * ind is used only when no header is found; otherwise the index comes from the header digit.
     */
    public static GenericSensor parse(String _ans, int ind) {
        Matcher m = headerPattern.matcher(_ans);
        if (!m.find()) {
            // Placeholder with a fixed name and type 0, so the result is both unsupported and
            // faulty.
            return new GenericSensor("FFFFFFFFFFFF", ind, 0, 0, 0, 0.0f, 0, -128.0f);
        }
        String gr = m.group(1);
        Objects.requireNonNull(gr);
        int id = Integer.parseInt(gr);
        String name = m.group(2);
        Objects.requireNonNull(name);
        Matcher descriptorMatcher = descriptorPattern.matcher(_ans);
        if (!descriptorMatcher.find()) {
            // A header without a descriptor keeps the parsed name and id but gets type 0.
            return new GenericSensor(name, id, 0, 0, 0, 0.0f, 0, -128.0f);
        }
        gr = descriptorMatcher.group(1);
        Objects.requireNonNull(gr);
        int type = Integer.parseInt(gr);
        gr = descriptorMatcher.group(2);
        Objects.requireNonNull(gr);
        int limit = Integer.parseInt(gr);
        gr = descriptorMatcher.group(3);
        Objects.requireNonNull(gr);
        int revision = Integer.parseInt(gr);

        // All five matchers scan the whole report from its start, independent of where the header
        // and descriptor matched.
        Matcher basic = basicPattern.matcher(_ans);
        Matcher levelMatcher = levelPattern.matcher(_ans);
        Matcher statusMatcher = statusPattern.matcher(_ans);
        Matcher meterMatcher = meterPattern.matcher(_ans);
        Matcher numberMatcher = numberPattern.matcher(_ans);
        if (levelMatcher.find()) {
            gr = levelMatcher.group(1);
            Objects.requireNonNull(gr);
            int level = Integer.parseInt(gr);
            gr = levelMatcher.group(2);
            Objects.requireNonNull(gr);
            int temperature = Integer.parseInt(gr);
            gr = levelMatcher.group(3);
            Objects.requireNonNull(gr);
            float voltage = Float.parseFloat(gr);
            gr = levelMatcher.group(4);
            Objects.requireNonNull(gr);
            int levelValue = Integer.parseInt(gr);
            gr = levelMatcher.group(5);
            Objects.requireNonNull(gr);
            // parsed only to validate the field
            Integer.parseInt(gr);
            gr = levelMatcher.group(6);
            Objects.requireNonNull(gr);
            int flags = Integer.parseInt(gr);
            // L becomes category, T becomes reading and B the voltage; A fills level and Fl the
            // flags.
            GenericSensor genericSensor = new GenericSensor(name, id, type, revision, limit, voltage, level,
                    temperature);
            genericSensor.setLevel(levelValue);
            genericSensor.setFlags(flags);
            return genericSensor;
        } else if (statusMatcher.find()) {
            gr = statusMatcher.group(1);
            Objects.requireNonNull(gr);
            int state = Integer.parseInt(gr);
            gr = statusMatcher.group(2);
            Objects.requireNonNull(gr);
            int temperature1 = Integer.parseInt(gr);
            gr = statusMatcher.group(3);
            Objects.requireNonNull(gr);
            // B is captured without its trailing % and must be a whole number in this layout.
            int voltage2 = Integer.parseInt(gr);
            gr = statusMatcher.group(4);
            Objects.requireNonNull(gr);
            int level2 = Integer.parseInt(gr);
            gr = statusMatcher.group(5);
            Objects.requireNonNull(gr);
            int flagsFromPattern = Integer.parseInt(gr);
            // Category is fixed at 1 here, so isFaulty's category check never fires for this
            // layout.
            GenericSensor genericSensor = new GenericSensor(name, id, type, revision, limit, voltage2, 1, temperature1);
            // u goes to bit 3 and up, r to bit 2, the lowest bit of S to bit 0
            genericSensor.setFlags((flagsFromPattern << 3) + (level2 << 2) + (state & 1));
            return genericSensor;
        } else if (meterMatcher.find()) {
            gr = meterMatcher.group(1);
            Objects.requireNonNull(gr);
            int mode = Integer.parseInt(gr);
            gr = meterMatcher.group(2);
            Objects.requireNonNull(gr);
            // parsed only to validate the field
            Integer.parseInt(gr);
            gr = meterMatcher.group(3);
            Objects.requireNonNull(gr);
            int levelValue = Integer.parseInt(gr);
            gr = meterMatcher.group(4);
            Objects.requireNonNull(gr);
            int temperatureValue = Integer.parseInt(gr);
            gr = meterMatcher.group(5);
            Objects.requireNonNull(gr);
            float voltage3 = Float.parseFloat(gr);
            gr = meterMatcher.group(6);
            Objects.requireNonNull(gr);
            int flagsValue = Integer.parseInt(gr);
            gr = meterMatcher.group(7);
            Objects.requireNonNull(gr);
            int temperature2 = Integer.parseInt(gr);
            gr = meterMatcher.group(8);
            Objects.requireNonNull(gr);
            int upperValue = Integer.parseInt(gr);
            // m becomes category, the T value reading and B the voltage; the unnamed field before
            // lA fills flags and the one after F fills level.
            GenericSensor genericSensor2 = new GenericSensor(name, id, type, revision, limit, voltage3, mode,
                    temperatureValue);
            genericSensor2.setFlags(flagsValue);
            // uA becomes the high value and lA the low value.
            genericSensor2.setRange(upperValue, temperature2);
            genericSensor2.setLevel(levelValue);
            return genericSensor2;
        } else if (type == 512) {
            String[] strArr = new String[6];
            int index = 0;
            // The lookbehind needs a word boundary before L:, T: and V:, so DT: and LMT: are
            // skipped; hits are taken in report order; more than six overflow the array, and
            // fewer leave nulls that fail to parse.
            while (numberMatcher.find()) {
                strArr[index] = numberMatcher.group();
                index++;
            }
            // The first hit becomes category, the second reading, the third voltage, the fourth
            // level, and the fifth and sixth the high and low range; the first, fourth, fifth and
            // sixth must be whole numbers.
            int level3 = Integer.parseInt(strArr[0]);
            float temperature3 = Float.parseFloat(strArr[1]);
            float voltage4 = Float.parseFloat(strArr[2]);
            int sensorLevel = Integer.parseInt(strArr[3]);
            int highValue = Integer.parseInt(strArr[4]);
            int lowValue = Integer.parseInt(strArr[5]);
            GenericSensor genericSensor3 = new GenericSensor(name, id, type, revision, limit, voltage4, level3,
                    temperature3);
            genericSensor3.setLevel(sensorLevel);
            genericSensor3.setRange(highValue, lowValue);
            return genericSensor3;
        } else if (basic.find()) {
            gr = basic.group(1);
            Objects.requireNonNull(gr);
            int level4 = Integer.parseInt(gr);
            gr = basic.group(2);
            Objects.requireNonNull(gr);
            float voltage5 = Float.parseFloat(gr);
            gr = basic.group(3);
            Objects.requireNonNull(gr);
            float temperature4 = Float.parseFloat(gr);
            // By position, the value after T: becomes reading, the third captured value the
            // voltage, and the first the category.
            return new GenericSensor(name, id, type, revision, limit, temperature4, level4, voltage5);
        } else {
            // Descriptor found but no layout matched: the real type, limit and revision are kept
            // and the readings are zeroed.
            return new GenericSensor(name, id, type, revision, limit, 0.0f, 0, -128.0f);
        }
    }
}
