package app.ble;

import device.connection.ConnectableDevice;

public interface ManagedConnection extends ConnectableDevice {
    /**
     * DeviceConnection disconnects after this command whether or not it succeeds.
     */
    re.a_2 enterBootloader();
}
