/*
 * Base BLE link that stores the negotiated MTU and a notifications flag, and turns link callbacks
 * from subclasses into events on three streams. MTU and PHY events go to a subject exposed through
 * getEvents. Bonding, connect and disconnect changes go to the state subject inherited from
 * BaseConnection. Received and sent data go to the inherited data subject. Subclasses call the
 * protected notify methods; consumers such as DeviceConnection subscribe to the streams.
 */
package app.ble;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.transport.AppError;
import app.transport.BaseConnection;
import app.transport.BleConnectionEvent;
import app.transport.ConnectionData;
import app.transport.ConnectionEvent;
import app.transport.DataEventType;
import app.transport.TransportType;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public abstract class AbstractBleConnection extends BaseConnection implements BleConnection {
    private int mtu;
    private final AtomicBoolean notificationsEnabled = new AtomicBoolean(false);
    /**
     * A PublishSubject delivers only the events emitted after a subscriber attaches, so anyone who
     * subscribes after a callback has fired never sees that event.
     */
    private final PublishSubject eventSubject = PublishSubject.create();

    @Override
    public void setNotificationsEnabled(boolean isSet) {
        notificationsEnabled.set(isSet);
    }

    @Override
    public Observable getEvents() {
        return eventSubject;
    }

    @Override
    public TransportType getType() {
        return TransportType.BTLowEnergy;
    }

    @Override
    public void setMtu(int mtu) {
        // Writes the same field as storeMtu; subclasses read it back through getMtu.
        this.mtu = mtu;
    }

    protected final void notifyMtuChanged(int mtu) {
        eventSubject.onNext(new BleConnectionEvent(BleEvent.MTU_CHANGED, mtu));
    }

    protected final void notifyPhyReceived(int phy, int changedValue) {
        eventSubject.onNext(new BleConnectionEvent(BleEvent.PHY_RECEIVED, phy));
    }

    protected final void storeMtu(int mtu) {
        this.mtu = mtu;
    }

    protected final int getMtu() {
        return mtu;
    }

    /**
     * Returns the live AtomicBoolean rather than a copy of its value, so subclasses see every
     * later setNotificationsEnabled call and can test or change the flag atomically.
     */
    protected final AtomicBoolean getNotificationsEnabled() {
        return notificationsEnabled;
    }

    protected final void notifyBondingStart() {
        getStateEventSubject().onNext(new ConnectionEvent(getAddress(), ConnectionState.BONDING_START, null, 4, null));
    }

    protected final void notifyBondingEnd() {
        getStateEventSubject().onNext(new ConnectionEvent(getAddress(), ConnectionState.BONDING_END, null, 4, null));
    }


    protected final void notifyConnected() {
        getStateEventSubject().onNext(new ConnectionEvent(getAddress(), ConnectionState.CONNECTED, null, 4, null));
    }

    protected final void notifyDisconnected(int code, Throwable message) {
        // The disconnect code and cause are wrapped in an AppError. DeviceConnection reads that
        // error back to choose the code and exception it reports to its listeners.
        getStateEventSubject().onNext(new ConnectionEvent(getAddress(), ConnectionState.DISCONNECTED, new AppError(code, message)));
    }

    protected final void notifyDataReceived(int channel, byte[] data) {
        // ByteBuffer.wrap shares the caller's array instead of copying it, so changes the caller
        // makes to the array later show up in the emitted buffer.
        getDataEventSubject().onNext(new ConnectionData(DataEventType.RECEIVED, ByteBuffer.wrap(data), channel));
    }


    protected final void notifyDataSent() {
        getDataEventSubject().onNext(new ConnectionData(DataEventType.SENT, null, 0, 6, null));
    }
}
