package di;

import app.btconnection.BtConnectionHost;

/**
 * The device link the screens work on: the relay-server link while it is connected, else the
 * Bluetooth classic link (as MainActivity picks its active dispatcher).
 */
public final class AppModule_ProvideDeviceLinkFactory {
    private AppModule_ProvideDeviceLinkFactory() {
    }

    public static BtConnectionHost provideDeviceLink(BtConnectionHost btClassicLink, BtConnectionHost socketLink) {
        return socketLink.isConnected() ? socketLink : btClassicLink;
    }
}
