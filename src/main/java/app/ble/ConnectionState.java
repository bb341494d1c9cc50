/*
 * The states a device connection can be in. DeviceConnection stores the latest one and reports
 * each change to its ConnectionStateListeners.
 */
package app.ble;

public enum ConnectionState {
    DISCONNECTED,
    BONDING_START,
    BONDING_END,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    AUTH_WAITING,
    AUTH_REQUESTED,
    AUTH_COMPLETED,
    START_READING_STATE,
    READING_STATE,
    START_READING_CONFIGS,
    READING_CONFIGS,
    DEVICE_PREPARED,
    FAILED_TO_READ_STATE_OR_CONFIGS,
    REBOOT_RESET_IN_PROGRESS;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
