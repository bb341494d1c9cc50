package app.ble.broadcast;

/**
 * The payload of one broadcast: the target address, the key it is encrypted with and the
 * manufacturer id it is sent under. Implemented by ble.EncryptedPayload.
 */
public interface BroadcastData {

    /**
     * Hex key; null keeps the current one.
     */
    void setKey(String key);

    void setAddress(String address);

    /**
     * Back to the default command.
     */
    void reset();

    int getManufacturerId();

    /**
     * The encrypted manufacturer data, or null when it cannot be built.
     */
    byte[] getEncryptedPayload();
}
