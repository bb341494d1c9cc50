package app.ble.broadcast;

/**
 * Sends a short BLE advertisement (manufacturer data) that wakes or addresses a sensor before it is
 * scanned for. Implemented by ble.BleBroadcaster.
 */
public interface Broadcaster {

    /**
     * Checks the phone's advertising support once; false when broadcasting is not possible.
     */
    boolean initialize();

    void addListener(BroadcastListener listener);

    void removeListener(BroadcastListener listener);

    void startBroadcast(BroadcastData data);

    void stopBroadcast();
}
