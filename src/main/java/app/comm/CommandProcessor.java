/*
 * Contract for a processor that sends commands in order, exposes a debug queue and adds an offset
 * to command timeouts.
 */
package app.comm;

import androidx.annotation.NonNull;

import app.command.Command;

import java.util.Queue;

public interface CommandProcessor {

    void setDebug(boolean debug);

    @NonNull
    Queue getQueue();

    void enqueue(@NonNull Command command);

    void clear();

    boolean isEnabled();

    void setTimeoutOffset(int offset);

    void start();

    void stop();
}
