/*
 * A connection that also exposes BLE events, MTU and notification settings, plus two
 * device-specific hooks that DeviceConnection calls after reading configuration.
 */
package app.ble;

import app.transport.Connection;
import io.reactivex.Observable;

public interface BleConnection extends Connection {
    void setNotificationsEnabled(boolean isSet);

    Observable getEvents();

    void setMtu(int mtu);

    void applyAdm30Quirk();

    void applyAdm35Quirk();
}
