/*
 * Value describing one data event on a connection: whether bytes were sent or received, the
 * ByteBuffer holding them and a channel number. DefaultDataChannel reads these from a connection's
 * data stream and routes them by event type and channel.
 */
package app.transport;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectionData {
    private final DataEventType event;
    private final ByteBuffer buffer;
    private final int channel;

    public ConnectionData(DataEventType dataEvent, ByteBuffer dataBuffer, int channel) {
        Intrinsics.checkNotNullParameter(dataEvent, "dataEvent");
        Intrinsics.checkNotNullParameter(dataBuffer, "dataBuffer");

        this.event = dataEvent;
        this.buffer = dataBuffer;
        this.channel = channel;
    }

    /**
     * Default-argument constructor: bit 2 of the mask swaps in an empty buffer and bit 4 sets the
     * channel to 0, so mask 6 yields an event with no bytes on channel 0.
     */
    public ConnectionData(DataEventType dataEvent, ByteBuffer dataBuffer, int channel, int mask$handler, DefaultConstructorMarker defaultConstructorMarker) {
        this(dataEvent,
                (mask$handler & 2) != 0 ? ByteBuffer.allocate(0) : dataBuffer,
                (mask$handler & 4) != 0 ? 0 : channel);
    }

    public final int getChannel() {
        return this.channel;
    }

    public final ByteBuffer getBuffer() {
        return this.buffer;
    }

    public final DataEventType getEvent() {
        return this.event;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConnectionData)) {
            return false;
        } else {
            ConnectionData data = (ConnectionData)other;
            if (this.event != data.event) {
                return false;
            } else if (!Intrinsics.areEqual(this.buffer, data.buffer)) {
                return false;
            } else {
                return this.channel == data.channel;
            }
        }
    }

    @Override
    public int hashCode() {
        return (this.event.hashCode() * 31 + this.buffer.hashCode()) * 31 + this.channel;
    }

    @Override
    public String toString() {
        DataEventType dataEvent = this.event;
        ByteBuffer dataBuffer = this.buffer;
        int channel = this.channel;
        return "ConnectionData(dataEvent=" + dataEvent + ", dataBuffer=" + dataBuffer + ", channel=" + channel + ")";
    }
}
