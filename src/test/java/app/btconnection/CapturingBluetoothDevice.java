package app.btconnection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Keeps the RFCOMM socket the app opens, so a test can play the tracker on its other end. */
@Implements(BluetoothDevice.class)
public class CapturingBluetoothDevice extends ShadowBluetoothDevice {
    public static volatile BluetoothSocket lastSocket;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        lastSocket = super.createRfcommSocketToServiceRecord(uuid);
        return lastSocket;
    }
}
