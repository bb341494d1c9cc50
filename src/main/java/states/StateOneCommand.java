package states;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.command.TimedCommand;

import app.data.MonitoringData;

/**
 * "STATUS" reads the live state; the reply is "STATUS" followed by "KEY=value;" pairs:
 * ST (state text), VALID, LAT, LON, ALT, SPEED, SAT, POWER, SRV0, SRV1, JAM, DIST, TEMP,
 * U0, U1 (voltages, mV), UBAT (extra voltage), AIN1 (second input voltage), OUT0, OUT1,
 * IN0, IN1 (input values). Flags are 0/1; a missing key reads as 0, false or "".
 */
public class StateOneCommand extends TimedCommand {
    private final Pattern pairPattern = Pattern.compile("(\\w+)=([^;]*);?");

    public StateOneCommand() {
        super("STATUS");
    }

    @Override
    public TimedCommand withData(Object data) {
        return new StateOneCommand();
    }

    @Override
    public TimedCommand withText(String text) {
        return new StateOneCommand();
    }

    @Override
    protected Object convertAnswer(Object answer) {
        return parseStatus((String) answer);
    }

    protected MonitoringData parseStatus(String answer) {
        String text = answer.trim();
        if (!text.startsWith("STATUS")) {
            throw new IllegalArgumentException("Incorrect STATUS answer: " + answer);
        }
        Map<String, String> values = new HashMap<>();
        Matcher matcher = pairPattern.matcher(text);
        while (matcher.find()) {
            values.put(matcher.group(1), matcher.group(2).trim());
        }
        String state = values.get("ST");
        return new MonitoringData(state != null ? state : "", flag(values, "VALID"),
                (float) number(values, "LAT"), (float) number(values, "LON"),
                (int) number(values, "ALT"), (int) number(values, "SPEED"), (int) number(values, "SAT"),
                flag(values, "POWER"), flag(values, "SRV0"), flag(values, "SRV1"),
                flag(values, "JAM"), flag(values, "DIST"), (int) number(values, "TEMP"),
                new int[]{(int) number(values, "U0"), (int) number(values, "U1")},
                (int) number(values, "UBAT"), (int) number(values, "AIN1"),
                flag(values, "OUT0"), flag(values, "OUT1"),
                new int[]{(int) number(values, "IN0"), (int) number(values, "IN1")});
    }

    private static double number(Map<String, String> values, String key) {
        String value = values.get(key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static boolean flag(Map<String, String> values, String key) {
        return number(values, key) != 0;
    }
}
