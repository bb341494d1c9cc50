package app.devicemode;

import device.model.AdmDevice;

/**
 * Device flags that decide which reads SensorSyncManager.load() adds.
 */
public interface DeviceState {
    re.a_2 loadSettings();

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
