/*
 * Maps a reply to true once it starts with "wf". Any other String throws IllegalArgumentException,
 * so false is never returned.
 */
package command.reply;

import app.command.StringCommand;

/**
 * Проверяет, что ответ начинается с префикса "wf".
 */
public class WfPrefixReply extends StringCommand {

    public WfPrefixReply() {
        super("wf");
    }

    @Override
    protected Object convertAnswer(Object rawReply) {
        // A non-String reply fails here with ClassCastException, and a null one fails in
        // checkAnswer with NullPointerException.
        return checkAnswer((String) rawReply);
    }

    protected Boolean checkAnswer(String reply) {
        if (!reply.startsWith("wf")) {
            throw new IllegalArgumentException("Incorrect wf prefix answer: " + reply);
        }
        return true;
    }
}
