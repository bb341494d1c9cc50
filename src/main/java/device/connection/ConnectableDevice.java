package device.connection;

import app.transport.TransportType;
import device.model.DeviceModel;

/**
 * A device reached over one transport: connect by address and key, disconnect, and what is known
 * about it. Implemented by app.ble.DeviceConnection (through app.ble.ManagedConnection).
 */
public interface ConnectableDevice {

    /**
     * A timeout of zero or less means no time limit.
     */
    void connect(String address, String encryptionKey, int protocolVersion, int timeoutSeconds);

    void disconnect();

    boolean isConnected();

    String getAddress();

    String getEncryptionKey();

    int getModelCode();

    DeviceModel getDeviceModel();

    DeviceModel getDeviceType();

    TransportType getTransport();
}
