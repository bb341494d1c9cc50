package app.ble.broadcast;

/**
 * Broadcast outcome callbacks.
 */
public interface BroadcastListener {

    /**
     * 0 when the broadcast started, else the advertiser's error code (-1 no payload, -2 no advertiser).
     */
    void onError(int errorCode);

    void onStopped();

    /**
     * 0 advertising started, 1 advertiser unavailable, 2 not supported, 3 advertiser available.
     */
    void onStateChanged(int state);
}
