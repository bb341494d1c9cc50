/*
 * Declares what a device connection offers: connecting with an address, key, params and timeout,
 * disconnecting, link status, state listeners, device identity and model, and reset and reboot
 * requests.
 */
package device.connection;

import app.ble.ConnectionStateListener;
import app.transport.TransportType;
import device.model.DeviceModel;

public interface DeviceConnection {


    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract void removeObserver(ConnectionStateListener observer);

    public abstract void addObserver(ConnectionStateListener observer);

    TransportType getEventSource();

    void connect(String address, String encryptionKey, int connectionParams, int timeoutSeconds);


    int getModelCode();

    DeviceModel getDeviceModel();

    String getAddress();

   public abstract String getEncryptionKey();

   DeviceModel getDeviceType();

   void resetDevice();

   void rebootDevice();

}
