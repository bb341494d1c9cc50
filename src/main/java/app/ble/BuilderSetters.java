/*
 * Static setters that write a Bluetooth adapter and an Android context directly into a
 * GattClient's fields.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public abstract class BuilderSetters {

    public static void setAdapter(GattClient b, BluetoothAdapter value) {
        b.btAdapter = value;
    }

    public static void setContext(GattClient b, Context value) {
        b.context = value;
    }
}
