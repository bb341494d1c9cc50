package session;

import app.comm.CommandProcessor;

/**
 * Holds the command processor of the connection the session was opened on.
 */
public class DefaultSessionHelper implements SessionHelper {
    private final CommandProcessor commandProcessor;

    public DefaultSessionHelper(CommandProcessor commandProcessor) {
        this.commandProcessor = commandProcessor;
    }
}
