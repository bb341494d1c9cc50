package app.ble;

/**
 * Each BLE event carries one int, the received PHY or the new MTU.
 */
public enum BleEvent {
    PHY_RECEIVED,
    MTU_CHANGED;

    private static final of.a_2 entries = of.b_2.a(values());
}
