package contract;

import app.command.Command;

import java.util.List;

/**
 * Hears one mass read or write of a config store: the commands about to be sent, one call per
 * response while more are left, and the end.
 */
public interface ReadCallback {
    /**
     * Called before any command is queued; not called for an empty list.
     */
    void onRequestsPrepared(List<? extends Command> requests);

    /**
     * @param pendingCount responses still expected
     * @param command      the command whose response just arrived
     */
    void onProgress(int pendingCount, Command command);

    void onCompleted(boolean success, Throwable error);
}
