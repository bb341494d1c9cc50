/*
 * Implements DataChannel over one Connection: attach subscribes to the connection's data events
 * and fans each ConnectionData out to two listener sets, while send writes bytes back through the
 * same connection, optionally with a terminator chosen by transport type. The sets are
 * copy-on-write, so callbacks can add or remove listeners while a dispatch iterates, and adding a
 * listener twice keeps one entry. stop disposes every subscription and empties both sets but keeps
 * the connection reference.
 */
package app.transport;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.disposables.CompositeDisposable;

public class DefaultDataChannel implements DataChannel {

    private Connection connection;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final CopyOnWriteArraySet sentListeners = new CopyOnWriteArraySet();
    private final CopyOnWriteArraySet dataListeners = new CopyOnWriteArraySet();

    @Override
    public void attach(Connection adapter) {
        connection = adapter;

        // Each attach adds another subscription, so attaching the same connection twice delivers
        // each event twice; stop disposes them all.
        var sub = adapter.dataEvents().subscribe((obj) -> dispatch((ConnectionData) obj));
        disposables.add(sub);
    }

    private void dispatch(ConnectionData data) {
        // SENT events report success to the sent listeners; received data goes to the sent set
        // when the channel is 0 or below and to the data set otherwise.
        if (data.getEvent().equals(DataEventType.SENT)) {
            for(var listener : sentListeners) {
                var obj = (DataListener)listener;
                obj.onSent(true);
            }

        } else if (data.getChannel() <= 0) {
            for(var listener : sentListeners) {
                var obj = (DataListener)listener;
                obj.onData(data.getBuffer(),data.getChannel());
            }
        } else {
            for(var listener : dataListeners) {
                var obj = (DataListener)listener;
                obj.onData(data.getBuffer(),data.getChannel());
            }
        }
    }

    @Override
    public void mtuChanged(int mtu) {
        for(var listener : sentListeners ) {
            var obj = (DataListener)listener;
            obj.onMtuChanged(mtu);
        }

        for(var listener : dataListeners ) {
            var obj = (DataListener)listener;
            obj.onMtuChanged(mtu);
        }
    }

    @Override
    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    @Override
    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    @Override
    public void removeSentListener(DataListener listener) {
        sentListeners.remove(listener);
    }

    @Override
    public void addSentListener(DataListener listener) {
        sentListeners.add(listener);
    }

    @Override
    public void send(byte[] buffer, boolean cr) {
        // Without an attached connection or with a null buffer the call does nothing and reports
        // nothing.
        if(connection == null || buffer == null) {
            return;
        }

        // Arrays.copyOf returns a new array, leaving the caller's untouched: {1, 2} becomes {1, 2,
        // 0x00} on BTClassic, {1, 2, 0x0D, 0x0A} on Network and stays {1, 2} on BTLowEnergy, which
        // has no case.
        if(cr) {
            switch(connection.getType()) {
                case BTClassic:
                    // \0
                    buffer = Arrays.copyOf(buffer, buffer.length + 1);
                    buffer[buffer.length - 1] = 0x00;
                    break;
                case Network:
                    // \r\n
                    buffer = Arrays.copyOf(buffer, buffer.length + 2);
                    buffer[buffer.length - 1] = 0x0A;
                    buffer[buffer.length - 2] = 0x0D;
                    break;
            }
            connection.write(buffer);
        } else  {
            connection.write(buffer);
        }
    }

    @Override
    public void stop() {
        disposables.clear();

        sentListeners.clear();
        dataListeners.clear();
    }
}
