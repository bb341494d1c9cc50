/*
 * A connectable device that can also be switched into bootloader mode, with the result returned as
 * a Completable.
 */
package app.ble;

import device.connection.ConnectableDevice;
import io.reactivex.Completable;

public interface ManagedConnection extends ConnectableDevice {
    Completable enterBootloader();
}
