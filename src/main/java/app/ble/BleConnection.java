package app.ble;

import app.transport.Connection;

/**
 * BLE-specific controls on top of the transport connection: notifications, MTU and per-model
 * quirks.
 */
public interface BleConnection extends Connection {
    void setNotificationsEnabled(boolean isSet);

    re.h_2 getEvents();

    void setMtu(int mtu);

    void applyAdm30Quirk();

    void applyAdm35Quirk();
}
