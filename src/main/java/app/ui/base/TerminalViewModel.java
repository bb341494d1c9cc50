/*
 * A view model base that reads the device controller, update controller and feature source from a
 * BtConnectionHost in its constructor and exposes them through getters. When start triggers
 * onStart, it either sets connectionState to true or calls the onConnected hook for subclasses.
 * ConnectionActivity and ConnectionFragment observe connectionState to open the error page.
 */
package app.ui.base;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.btconnection.BtConnectionHost;
import controller.DeviceController;
import controller.UpdateController;

import device.model.DeviceFeatures;

import kotlin.jvm.internal.Intrinsics;

public abstract class TerminalViewModel extends BaseViewModel {
    private DeviceController deviceController;
    private UpdateController updateController;
    private DeviceFeatures deviceFeatures;
    private final BtConnectionHost connection;
    /**
     * Only ever set to true in this class, meaning the device was not connected when onStart ran.
     */
    private final MutableLiveData<Boolean> connectionState;

    public TerminalViewModel(BtConnectionHost connection, Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(connection, "terminalDispatcher");
        Intrinsics.checkNotNullParameter(app, "app");
        this.connection = connection;
        // All three references are taken from the connection once, here, and no code in this class
        // reassigns them.
        deviceController = connection.getSettings();
        updateController = connection.getEventSink();
        deviceFeatures = connection.getStatusSource();
        connectionState = new MutableLiveData<>();
    }

    @Override
    protected void onStart() {
        // Signals a missing connection so the screen can show the error page.
        if (!connection.isConnected()) {
            connectionState.setValue(true);
        } else {
            onConnected();
        }
    }

    /**
     * Runs from onStart when the device is connected; subclasses subscribe to their cells here.
     */
    public void onConnected() {
    }

    public final MutableLiveData<Boolean> getConnectionState() {
        return connectionState;
    }

    public final DeviceController getDeviceController() {
        return deviceController;
    }

    protected final BtConnectionHost getConnection() {
        return connection;
    }

    public final DeviceFeatures getDeviceFeatures() {
        return deviceFeatures;
    }

    public final UpdateController getUpdateController() {
        return updateController;
    }
}
