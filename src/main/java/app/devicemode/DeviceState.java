/*
 * Read-only view of a device's status flags, mode and protocol, plus a Completable that loads its
 * settings.
 */
package app.devicemode;

import io.reactivex.Completable;

import device.model.AdmDevice;

public interface DeviceState {
    Completable loadSettings();

    boolean isConnected();

    boolean isSupported();

    boolean isActive();

    int getMode();

    boolean isReady();

    AdmDevice getProtocol();

    boolean isPaused();

    boolean isLocked();

    boolean isDebug();
}
