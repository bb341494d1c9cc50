/*
 * Sends "ADM20OUT" alone or with two integers and parses answers like "ADM20OUT 0,1" into an
 * Adm20OutValue; withData builds the argument form from a value, and withText returns the bare
 * query whatever its text.
 */
package device.command;

import app.command.TimedCommand;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Adm20OutCommand extends TimedCommand{
    /**
     * Unlike the ADM20 pattern, the second group is exactly one digit, so "ADM20OUT 0,12" fails to
     * match and parseAnswer throws IllegalArgumentException; an empty first group makes parseInt
     * throw NumberFormatException.
     */
    private final Pattern answerPattern = Pattern.compile("^ADM20OUT (\\d*?),(\\d)$");

    public Adm20OutCommand() { super("ADM20OUT"); }

    public Adm20OutCommand(int first, int second) {
        super("ADM20OUT " + first + "," + second);
    }

    public TimedCommand toCommand(Adm20OutValue param) {
        return new Adm20OutCommand(param.getFirst(), param.getSecond());
    }

    protected Adm20OutValue parseAnswer(String answer) { // ADM20OUT 0,1
        Matcher m = answerPattern.matcher(answer);
        if (m.find()) {
            return new Adm20OutValue(
                Integer.parseInt(Objects.requireNonNull(m.group(1))),
                Integer.parseInt(Objects.requireNonNull(m.group(2)))
            );
        }
        throw new IllegalArgumentException("Unexpected ADM20OUT answer: " + answer);
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return toCommand((Adm20OutValue)data);
    }


    @Override
    public TimedCommand withText(String t) {
        return new Adm20OutCommand();
    }
}
