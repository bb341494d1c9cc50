/*
 * The two BLE-specific events carried on getEvents.
 */
package app.ble;

public enum BleEvent {
    PHY_RECEIVED,
    MTU_CHANGED;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
