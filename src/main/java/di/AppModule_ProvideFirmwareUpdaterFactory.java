package di;

import app.transport.TransportType;
import device.connection.DeviceConnection;
import firmwareupdate.UpdateProcessor;

/**
 * The firmware updater for the connected device: Nordic DFU over BLE, else the text-protocol
 * updater of Bluetooth classic and the relay link.
 */
public final class AppModule_ProvideFirmwareUpdaterFactory {
    private AppModule_ProvideFirmwareUpdaterFactory() {
    }

    public static UpdateProcessor provideFirmwareUpdater(DeviceConnection lifecycle, UpdateProcessor dfuUpdater,
                                                         UpdateProcessor fwUpdater) {
        return lifecycle.getEventSource() == TransportType.BTLowEnergy ? dfuUpdater : fwUpdater;
    }
}
