package settings;

/**
 * Sensor operating mode, picked by ordinal from rs key 27 (0 when the key is missing). The
 * meaning of each value is not named anywhere in the app, so the constants carry the number.
 */
public enum SettingsMode {
    MODE_0,
    MODE_1
}
