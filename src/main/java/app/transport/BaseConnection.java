/*
 * Gives Connection implementations shared plumbing: two RxJava PublishSubjects carry state and
 * data events out to subscribers, plus the target address and an open flag. Subclasses push data
 * through getDataEventSubject and report state changes through notifyConnectionStateChanged, which
 * emits a ConnectionEvent tagged with the current address. Because the subjects are
 * PublishSubjects, a subscriber sees only events emitted after it subscribes.
 */
package app.transport;

import app.ble.ConnectionState;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseConnection implements Connection {

    public BaseConnection() {
        PublishSubject create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        this.stateEventSubject = create;
        create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        this.dataEventSubject = create;
    }

    private final PublishSubject stateEventSubject;
    private final PublishSubject dataEventSubject;
    private String address = "";
    /**
     * Starts true, so isOpen reports false until a subclass clears it; volatile so a change made
     * on one thread is seen by readers on another.
     */
    protected volatile boolean closed = true;

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    private boolean autoReconnect = true;

    @Override
    public void setAutoReconnect(boolean enabled) {
        this.autoReconnect = enabled;
    }

    @Override
    public Observable dataEvents() {
        return this.dataEventSubject;
    }

    @Override
    public Observable stateEvents() {
        return this.stateEventSubject;
    }

    public String getAddress() {
        return this.address;
    }

    protected final PublishSubject getDataEventSubject() {
        return this.dataEventSubject;
    }

    protected final PublishSubject getStateEventSubject() {
        return this.stateEventSubject;
    }

    /**
     * Fills defaults chosen by mask bits: bit 2 sets errorCode to 0 and bit 4 sets error to null,
     * so mask 6 emits an event with no error; a non-null handlerArg throws instead.
     */
    public static void notifyConnectionStateChangedWithDefaults(BaseConnection that, ConnectionState state, int errorCode, java.lang.Throwable error, int mask$handler, Object handlerArg) {
        if (handlerArg != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyConnectionStateChanged");
        } else {
            if ((mask$handler & 2) != 0) {
                errorCode = 0;
            }

            if ((mask$handler & 4) != 0) {
                error = null;
            }

            that.notifyConnectionStateChanged(state, errorCode, error);
        }
    }

    public final void notifyConnectionStateChanged(ConnectionState connectionState, int errorCode, Throwable error) {
        Intrinsics.checkNotNullParameter(connectionState, "connectionState");
        String address = this.getAddress();
        AppError res = null;
        // The code travels only inside an AppError, so with a null error subscribers get no error
        // at all, whatever errorCode was passed.
        if (error != null) {
            res = new AppError(errorCode, error);
        }
        ConnectionEvent event = new ConnectionEvent(address, connectionState, res);
        this.stateEventSubject.onNext(event);
    }

    public void setAddress(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.address = value;
    }
}
