/*
 * Sends OWTEMP and parses the reply into FloatReading objects, one per bracketed entry in reply
 * order; withData and withText ignore their argument.
 */
package sensors;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.command.TimedCommand;

import device.sensor.FloatReading;

/**
 * "OWTEMP" reads the 1-Wire sensors; the reply is "OWTEMP" followed by one "[<n>]: <value>;"
 * entry per sensor, e.g. "OWTEMP [1]: 21.5; [2]: -3.25;".
 */
public class LightSensorStateCommand extends TimedCommand {
    /**
     * Groups are the sensor number and a signed decimal; an entry lacking its semicolon is
     * skipped, e.g. "[1]: 21.5; [2]: 7" yields one reading.
     */
    private final Pattern entryPattern = Pattern.compile("\\[(\\d+)]:\\s*(-?\\d+(?:\\.\\d+)?);");

    public LightSensorStateCommand() {
        super("OWTEMP");
    }

    @Override
    public TimedCommand withData(Object data) {
        return new LightSensorStateCommand();
    }

    @Override
    public TimedCommand withText(String text) {
        return new LightSensorStateCommand();
    }

    @Override
    protected Object convertAnswer(Object answer) {
        return parseReadings((String) answer);
    }

    protected List parseReadings(String answer) {
        // A reply not starting with OWTEMP after trimming throws; no matching entries gives an
        // empty list.
        if (!answer.trim().startsWith("OWTEMP")) {
            throw new IllegalArgumentException("Incorrect OWTEMP answer: " + answer);
        }
        List readings = new ArrayList();
        Matcher matcher = entryPattern.matcher(answer);
        while (matcher.find()) {
            readings.add(new FloatReading(Integer.parseInt(matcher.group(1)), Float.parseFloat(matcher.group(2))));
        }
        return readings;
    }
}
