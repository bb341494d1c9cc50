/*
 * Value emitted on a connection's state stream: the device address, the new ConnectionState and,
 * when the change came with a failure, an AppError. BaseConnection builds one per
 * notifyConnectionStateChanged call; subscribers read the state and error through the getters.
 */
package app.transport;

import app.ble.ConnectionState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectionEvent {
    private final String address;
    private final ConnectionState state;
    /**
     * Null when the state change carried no error; equals and hashCode both handle that case.
     */
    private AppError error;

    public ConnectionEvent(String address, ConnectionState state, AppError error) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(state, "state");

        this.address = address;
        this.state = state;
        this.error = error;
    }

    public ConnectionEvent(String address, ConnectionState state, AppError error, int mask$handler, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 of the mask selects the default, a null error; other bits leave the passed values
        // as they are.
        this(address, state, (mask$handler & 4) != 0 ? null : error);
    }

    public final AppError getError() {
        return this.error;
    }

    public final ConnectionState getState() {
        return this.state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConnectionEvent)) {
            return false;
        } else {
            ConnectionEvent event = (ConnectionEvent)other;
            if (!Intrinsics.areEqual(this.address, event.address)) {
                return false;
            } else if (this.state != event.state) {
                return false;
            } else {
                return Intrinsics.areEqual(this.error, event.error);
            }
        }
    }

    @Override
    public int hashCode() {
        // A null error adds 0, so an event without an error hashes as (address hash * 31 + state
        // hash) * 31.
        return (this.address.hashCode() * 31 + this.state.hashCode()) * 31 + (this.error == null ? 0 : this.error.hashCode());
    }

    @Override
    public String toString() {
        String address = this.address;
        ConnectionState state = this.state;
        AppError error = this.error;
        return "ConnectionEvent(address=" + address + ", state=" + state + ", error=" + error + ")";
    }
}
