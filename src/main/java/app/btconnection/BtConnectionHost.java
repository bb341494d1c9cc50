/*
 * Extends DeviceConnection with opening a device by address, accessors returning feature, update
 * and settings controller objects, and a Completable for connecting to an address.
 */
package app.btconnection;

import controller.DeviceController;
import controller.UpdateController;
import device.connection.DeviceConnection;
import device.model.DeviceFeatures;
import io.reactivex.Completable;

public interface BtConnectionHost extends DeviceConnection {

    void openDevice(String address);
    DeviceFeatures getStatusSource();
    UpdateController getEventSink();
    DeviceController getSettings();
    Completable createConnectObservable(String deviceAddress);
}
