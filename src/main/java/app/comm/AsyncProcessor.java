/*
 * Contract for a processor that delivers unsolicited answers to AsyncComListener callbacks and, in
 * debug mode, to a queue.
 */
package app.comm;

import androidx.annotation.NonNull;

import java.util.Queue;

public interface AsyncProcessor {

    void setDebug(boolean debug);

    @NonNull
    Queue getQueue();

    void removeListener(AsyncComProcessorImpl.AsyncComListener listener);

    void addListener(AsyncComProcessorImpl.AsyncComListener listener);

    void start();

    void stop();
}
