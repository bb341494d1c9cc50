/*
 * Pulls the key out of a reply that starts with "ck" by taking its second space-separated token.
 */
package command.reply;

import app.command.StringCommand;

/**
 * Извлекает ключ шифрования из ответа на команду "ck".
 */
public class KeyCommandReply extends StringCommand {

    private String storedKey;

    public KeyCommandReply() {
        super("ck");
    }

    @Override
    protected Object convertAnswer(Object rawReply) {
        return extractKey((String) rawReply);
    }

    protected String extractKey(String reply) {
        if (!reply.startsWith("ck")) {
            throw new IllegalArgumentException("Incorrect Encryption Key Command answer: " + reply);
        }
        if (reply.equals("ck")) {
            return storedKey.split(" ")[1];
        } else {
            // For "ck 1A2B extra" this yields "1A2B". A reply with no space, such as "ckX", throws
            // ArrayIndexOutOfBoundsException.
            return reply.split(" ")[1];
        }
    }
}
