/*
 * Receives unsolicited messages from a DataChannel once start registers it as a data listener, and
 * routes them by their first byte to the registered AsyncComListener callbacks. Type 3 goes to
 * onConfigAnswer with its first word as the name, type 10 goes to onDebugAnswer, and other types
 * reach no listener. With debug on, the text of every incoming message, whatever its type, is also
 * added to the queue as a ChatMessage. stop unregisters from the channel and empties both the
 * listeners and the queue, so a restarted processor needs its listeners added again.
 */
package app.comm;

import androidx.annotation.NonNull;

import chat.ChatMessage;
import app.transport.DataChannel;
import app.transport.DataListener;
import logging.DeviceLog;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

public class AsyncComProcessorImpl implements DataListener, AsyncProcessor {
    /**
     * A copy-on-write set, so listeners can be added or removed while onData iterates, and adding
     * the same listener twice keeps one entry.
     */
    protected final Set<AsyncComProcessorImpl.AsyncComListener> listeners = new CopyOnWriteArraySet<>();
    protected final Queue queue = new ConcurrentLinkedQueue<>();
    protected volatile boolean debug = false;
    protected final DataChannel adapter;

    public AsyncComProcessorImpl(DataChannel adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @NonNull
    @Override
    public Queue getQueue() {
        return this.queue;
    }

    @Override
    public void removeListener(AsyncComListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onSent(boolean sent) {
    }

    @Override
    public void addListener(AsyncComListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onData(@NonNull ByteBuffer buffer, int status) {
        // The first byte holds the message type, the text follows it
        String answer = new String(buffer.array(), buffer.arrayOffset() + 1, buffer.remaining() - 1, StandardCharsets.US_ASCII);

        if (debug) {
            queue.add(new ChatMessage(answer, false));
        }
        if (buffer.array()[buffer.arrayOffset()] == 3) {
            // The name is the text up to the first space, so an answer "gain 12" reaches listeners
            // as name "gain" together with the full answer.
            String name = answer.split(" ")[0];
            log("Async config answer arrived: " + answer);
            for (AsyncComListener listener : listeners) {
                if (listener != null) {
                    listener.onConfigAnswer(name, answer);
                }
            }
        } else if (buffer.array()[buffer.arrayOffset()] == 10) {
            log("Async debug answer arrived: " + answer);
            for (AsyncComListener listener : listeners) {
                if (listener != null) {
                    listener.onDebugAnswer(answer);
                }
            }
        }

    }

    protected void log(@NonNull String text) {
        DeviceLog.log("AsyncComProcessorImpl " + text);
    }

    @Override
    public void onMtuChanged(int newMtu) {

    }

    @Override
    public void start() {
        log("Async processor started");
        adapter.addDataListener(this);
    }

    @Override
    public void stop() {
        log("Async processor stopped");
        adapter.removeDataListener(this);
        listeners.clear();
        queue.clear();
    }

    public interface AsyncComListener {

        void onConfigAnswer(String cmd, String answer);

        void onDebugAnswer(String answer);
    }
}
