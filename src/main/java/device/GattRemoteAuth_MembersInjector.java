/*
 * Writes a GattClient's context and Bluetooth adapter straight into its fields, one static method
 * per field; the private constructor prevents instances.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import app.ble.GattClient;

/**
 * Sets the GATT client's injected fields (context and Bluetooth adapter).
 */
public final class GattRemoteAuth_MembersInjector {
    private GattRemoteAuth_MembersInjector() {
    }

    public static void injectContext(GattClient instance, Context context) {
        // No null check; whatever is passed is stored as is.
        instance.context = context;
    }

    public static void injectBluetoothAdapter(GattClient instance, BluetoothAdapter bluetoothAdapter) {
        instance.btAdapter = bluetoothAdapter;
    }
}
