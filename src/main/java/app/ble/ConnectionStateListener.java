/*
 * A callback for each state change, carrying a numeric code and an optional cause.
 */
package app.ble;

public interface ConnectionStateListener {

    void onConnectionStateChanged(ConnectionState state, int code, Throwable data);
}
