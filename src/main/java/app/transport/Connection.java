/*
 * Contract for a transport link: connect to an address, write bytes, report errors and expose
 * state and data event streams.
 */
package app.transport;

import io.reactivex.Observable;

public interface Connection {

    void connectTo(String address);

    Observable stateEvents();

    Observable dataEvents();

    boolean isOpen();

    void setAutoReconnect(boolean enabled);

    void reportError(int errorCode, Throwable error);

    void write(byte[] data);

    TransportType getType();


}
