/*
 * Maps a reply to true once it starts with "be". Any other String throws IllegalArgumentException,
 * so false is never returned.
 */
package command.reply;

import app.command.StringCommand;

/**
 * Проверяет, что ответ начинается с префикса "be".
 */
public class BePrefixReply extends StringCommand {

    public BePrefixReply() {
        super("be");
    }

    @Override
    protected Object convertAnswer(Object rawReply) {
        // A non-String reply fails here with ClassCastException, and a null one fails in
        // checkAnswer with NullPointerException.
        return checkAnswer((String) rawReply);
    }

    protected Boolean checkAnswer(String reply) {
        if (!reply.startsWith("be")) {
            throw new IllegalArgumentException("Incorrect be prefix answer: " + reply);
        }
        return true;
    }
}
