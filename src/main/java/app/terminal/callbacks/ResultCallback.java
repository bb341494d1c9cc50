/*
 * Receives a completion flag with its error, a raw list, and indexed Command results.
 */
package app.terminal.callbacks;

import app.command.Command;

import java.util.List;

public interface ResultCallback {
    void onComplete(boolean success, Throwable error);

    void onList(List list);

    void onResult(int which, Command cmd);
}
