/*
 * Sends the text command gm and parses a reply of the form gm<main>,<sub> into a SubModeSetting; a
 * bare gm reply returns defaultResponse.
 */
package app.device.protocol;

import app.command.StringCommand;
import device.model.SubModeSetting;

public class GmRequest extends StringCommand {
    private SubModeSetting defaultResponse;

    public GmRequest() {
        super("gm");
    }

    @Override
    protected Object convertAnswer(Object o) {
        return parseResponse((String) o);
    }

    protected SubModeSetting parseResponse(String s) {
        if (!s.startsWith("gm")) {
            throw new IllegalArgumentException("Incorrect gm answer: " + s);
        }
        if (s.length() == "gm".length()) {
            return this.defaultResponse;
        }

        // For "gm3, 1" the comma split gives "gm3" and " 1"; splitting the first part on gm leaves
        // "3", so mainMode is 3 and subMode 1.
        String[] parsedString = s.split(",");
        int mainMode = Integer.parseInt(parsedString[0].split("gm")[1].trim());
        int subMode = Integer.parseInt(parsedString[1].trim());
        return new SubModeSetting(mainMode, subMode);
    }
}
