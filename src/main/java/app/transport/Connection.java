package app.transport;

import stream.EventStream;

public interface Connection {

    void connectTo(String address);

    EventStream stateEvents();

    EventStream dataEvents();

    boolean isOpen();

    void setAutoReconnect(boolean enabled);

    void reportError(int errorCode, Throwable error);

    void write(byte[] data);

    /**
     * DefaultDataChannel.send picks the terminator it appends from this type.
     */
    TransportType getType();


}
