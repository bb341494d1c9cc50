package app.info;

import app.command.StringCommand;

/**
 * Asks the tracker who it is. Reply: "WHO &lt;fullName&gt;,&lt;model&gt;,&lt;versionHex&gt;", e.g.
 * "WHO ADM333 VPOW 2,ADM333BLE,2C". The leading "WHO" is optional; the full name may contain
 * spaces, the last two comma-separated fields are the model and the hex firmware version.
 */
public class WhoCommand extends StringCommand {

    public WhoCommand() {
        super("WHO");
    }

    @Override
    protected Object convertAnswer(Object answer) {
        return parseWho((String) answer);
    }

    protected WhoAnswer parseWho(String answerStr) {
        String text = answerStr.trim();
        if (text.startsWith("WHO")) {
            text = text.substring(3).trim();
        }
        int versionComma = text.lastIndexOf(',');
        int modelComma = versionComma > 0 ? text.lastIndexOf(',', versionComma - 1) : -1;
        if (modelComma < 0) {
            throw new IllegalArgumentException("Who command error, invalid answer: " + answerStr);
        }
        String fullName = text.substring(0, modelComma).trim();
        String model = text.substring(modelComma + 1, versionComma).trim();
        String versionHex = text.substring(versionComma + 1).trim();
        if (versionHex.isEmpty()) {
            throw new IllegalArgumentException("Who command error, no version: " + answerStr);
        }
        return new WhoAnswer(fullName, model, versionHex);
    }
}
