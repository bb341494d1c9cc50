/*
 * Parses a device reply to the "sd" command into an SdAnswer of six integers. convertAnswer, the
 * hook inherited from StringCommand, casts the raw answer to String and hands it to parseAnswer.
 * With preset false, as the constructor leaves it, parseAnswer matches the reply against one
 * pattern and turns each captured group into an int. Any mismatch raises IllegalArgumentException
 * with a numbered message.
 */
package device.reply;

import app.command.StringCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdReplyParser extends StringCommand {
    /**
     * Six comma-separated numbers after "sd" and whitespace, where only the third and fourth may
     * be negative; e.g. "sd 1,2,-3,4,5,6" gives SdAnswer(1, 2, -3, 4, 5, 6).
     */
    private final Pattern pattern = Pattern.compile("sd\\s+(\\d+),(\\d+),(-?\\d+),(-?\\d+),(\\d+),(\\d+)");
    private final boolean preset;
    private boolean numericCheck;
    private SdAnswer expected;
    
    public SdReplyParser() {
        super("sd");
        preset = false;
    }
    
    @Override
    protected Object convertAnswer(Object _ans) {
        // A non-String answer fails the cast with ClassCastException before any parsing.
        return parseAnswer((String) _ans);
    }
    
    protected SdAnswer parseAnswer(String _ans) {
        if (preset) {
            if (numericCheck) {
                if (Integer.parseInt(_ans.trim()) != this.expected.getValue()) {
                    throw new IllegalArgumentException("Incorrect sd answer 1:" + _ans);
                }
            } else if (!_ans.equals("sd")) {
                throw new IllegalArgumentException("Incorrect sd answer 2:" + _ans);
            }
            return this.expected;
        }
        Matcher matcher = pattern.matcher(_ans);
        // lookingAt anchors only at the start, so text after the sixth number is accepted and
        // ignored.
        if (!matcher.lookingAt()) {
            throw new IllegalArgumentException("Incorrect sd answer 3:" + _ans);
        }
        String comma = matcher.group(1);
        if (comma == null || comma.isEmpty()) {
            throw new IllegalArgumentException("Incorrect sd answer 4:" + _ans);
        }
        String selection = matcher.group(2);
        if (selection == null || selection.isEmpty()) {
            throw new IllegalArgumentException("Incorrect sd answer 5:" + _ans);
        }
        String disk = matcher.group(3);
        if (disk == null || disk.isEmpty()) {
            throw new IllegalArgumentException("Incorrect sd answer 6:" + _ans);
        }
        String platform = matcher.group(4);
        if (platform == null || platform.isEmpty()) {
            throw new IllegalArgumentException("Incorrect sd answer 7:" + _ans);
        }
        String fifth = matcher.group(5);
        if (fifth == null || fifth.isEmpty()) {
            throw new IllegalArgumentException("Incorrect sd answer 8:" + _ans);
        }
        String sixth = matcher.group(6);
        if (sixth == null || sixth.isEmpty()) {
            throw new IllegalArgumentException("Incorrect sd answer 9:" + _ans);
        }
        // Digit runs beyond the int range still match the pattern but make parseInt throw
        // NumberFormatException.
        return new SdAnswer(Integer.parseInt(comma), Integer.parseInt(selection), Integer.parseInt(disk),
                Integer.parseInt(platform), Integer.parseInt(fifth), Integer.parseInt(sixth));
    }
}
