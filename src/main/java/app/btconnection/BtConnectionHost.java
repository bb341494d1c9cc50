package app.btconnection;

import control.DeviceController;
import control.UpdateController;
import device.connection.DeviceConnection;
import device.model.DeviceFeatures;
import re.Completable;

/**
 * A device connection that can also open a device by address and build a connect Completable for
 * it.
 */
public interface BtConnectionHost extends DeviceConnection {

    void openDevice(String address);
    DeviceFeatures getStatusSource();
    UpdateController getEventSink();
    DeviceController getSettings();
    Completable createConnectObservable(String deviceAddress);
}
