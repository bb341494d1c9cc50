package settings;

/**
 * Sensor output protocol, rs key 26: 1 is MODBUS, anything else OMNICOMM.
 */
public enum SettingsType {
    OMNICOMM,
    MODBUS
}
