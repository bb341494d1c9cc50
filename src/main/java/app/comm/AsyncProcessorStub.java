/*
 * Registers itself as a data listener on the channel in start and unregisters in stop, clearing
 * its listener set. Sent and MTU events are ignored, and onData acts only when the set holds a
 * listener.
 */
package app.comm;

import androidx.annotation.NonNull;
import app.transport.DataChannel;
import app.transport.DataListener;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AsyncProcessorStub implements Lifecycle, DataListener {
    private final DataChannel adapter;
    private final Set listeners;

    public AsyncProcessorStub(DataChannel channel) {
        this.adapter = channel;
        this.listeners = new CopyOnWriteArraySet();
    }

    @Override
    public void onSent(boolean status) {
    }

    @Override
    public void onData(@NonNull ByteBuffer buffer, int status) {
        // The iterator of a copy-on-write set is a snapshot, so a listener added during this call
        // is not seen.
        Iterator it = listeners.iterator();
        if (it.hasNext()) {
            // The listener type was stripped from this build: a listener here is cast to it and fails.
            it.next();
            throw null;
        }
    }

    @Override
    public void onMtuChanged(int newMtu) {
    }

    @Override
    public void start() {
        adapter.addDataListener(this);
    }

    @Override
    public void stop() {
        adapter.removeDataListener(this);
        listeners.clear();
    }
}
