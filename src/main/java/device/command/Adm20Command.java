/*
 * Sends "ADM20" alone or "ADM20 first,second" and turns an answer such as "ADM20 0,1" into an
 * Adm20Value. withData builds the argument form from a given value, while withText ignores its
 * text and returns the bare query.
 */
package device.command;

import app.command.TimedCommand;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Adm20Command extends TimedCommand{
    /**
     * The ^ and $ anchors make the reluctant digit groups take whole runs, so "ADM20 12,34" gives
     * 12 and 34; an empty group, as in "ADM20 ,1", reaches parseInt and throws
     * NumberFormatException.
     */
    private final Pattern answerPattern = Pattern.compile("^ADM20 (\\d*?),(\\d*?)$");

    public Adm20Command() { super("ADM20"); }

    public Adm20Command(int first, int second) {
        super("ADM20 " + first + "," + second);
    }

    public TimedCommand toCommand(Adm20Value param) {
        return new Adm20Command(param.getFirst(), param.getSecond());
    }

    protected Adm20Value parseAnswer(String answer) { // ADM20 0,1
        Matcher m = answerPattern.matcher(answer);
        if (m.find()) {
            return new Adm20Value(
                Integer.parseInt(Objects.requireNonNull(m.group(1))),
                Integer.parseInt(Objects.requireNonNull(m.group(2)))
            );
        }
        // Any text not matching the pattern, including extra trailing characters, is rejected here
        // rather than returned as null.
        throw new IllegalArgumentException("Unexpected ADM20 answer: " + answer);
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return toCommand((Adm20Value)data);
    }


    @Override
    public TimedCommand withText(String t) {
        return new Adm20Command();
    }
}
