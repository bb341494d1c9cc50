package di;

import app.btconnection.BtConnectionHost;
import device.connection.DeviceConnection;

/**
 * The connection whose state the error and firmware screens follow: the relay-server link while it
 * is connected, else the Bluetooth classic link. The BLE session (app.ble.DeviceConnection) is no
 * device.connection.DeviceConnection, so it is never the one chosen.
 */
public final class AppModule_ProvideConnectionLifecycleFactory {
    private AppModule_ProvideConnectionLifecycleFactory() {
    }

    public static DeviceConnection provideConnectionLifecycle(BtConnectionHost btClassicLink,
                                                              BtConnectionHost socketLink,
                                                              app.ble.DeviceConnection bleConnection) {
        return socketLink.isConnected() ? socketLink : btClassicLink;
    }
}
