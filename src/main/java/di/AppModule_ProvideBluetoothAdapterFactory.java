/*
 * Gets the device's Bluetooth adapter from the system BluetoothManager of the application context.
 */
package di;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * The device's Bluetooth adapter; null when the device has no Bluetooth.
 */
public final class AppModule_ProvideBluetoothAdapterFactory {
    private AppModule_ProvideBluetoothAdapterFactory() {
    }

    public static BluetoothAdapter provideBluetoothAdapter(Application application) {
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing service yields null rather than a NullPointerException, so callers must check
        // for null.
        return manager == null ? null : manager.getAdapter();
    }
}
