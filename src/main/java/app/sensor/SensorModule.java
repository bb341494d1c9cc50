package app.sensor;

/**
 * The sensor part of a supported BLE device session (app.ble.DeviceConnection keeps one after the
 * sensor info is read).
 */
public interface SensorModule {
}
