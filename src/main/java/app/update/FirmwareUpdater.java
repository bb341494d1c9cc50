package app.update;

/**
 * Per-session updater of a BLE device whose sensor info reports it locked (app.ble.DeviceConnection:
 * prepared and started once the configuration is read on an active device, stopped on disconnect).
 */
public interface FirmwareUpdater {
    void prepare();

    void start();

    void stop();
}
