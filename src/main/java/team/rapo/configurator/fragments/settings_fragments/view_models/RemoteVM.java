/*
 * Mirrors the device's remote setting into the connected LiveData and forwards the user's remote
 * actions to the device controller. While a terminal is attached, the remote config observable
 * pushes each value through connectionListener into connected. The listener is removed again when
 * the terminal detaches. setRemoteEnabled and startRemoteConnection write only when a controller
 * is present.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import contract.CellListener;
import controller.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

public final class RemoteVM extends TerminalViewModel {
    private final MutableLiveData<Boolean> connected = new MutableLiveData<>();
    /**
     * The observable must deliver a non-null Boolean, because the cast value is unboxed into the
     * primitive boolean parameter of setConnectedValue.
     */
    private final CellListener connectionListener = value -> setConnectedValue(this, (Boolean) value);

    public RemoteVM(BtConnectionHost terminalDispatcher, Application app) {
        super(terminalDispatcher, app);
    }

    private static final void setConnectedValue(RemoteVM vm, boolean value) {
        vm.connected.setValue(value);
    }

    @Override
    public void onTerminalAttached() {
        ConfigObservable remoteObservable;
        DeviceController controller = getDeviceController();
        if (controller != null && (remoteObservable = controller.getRemoteCfg()) != null) {
            // Adding here and removing in onTerminalDetached must use the identical listener
            // object, or removal does nothing.
            remoteObservable.subscribe(this.connectionListener);
        }
    }

    @Override
    public void onTerminalDetached() {
        ConfigObservable remoteObservable;
        DeviceController controller = getDeviceController();
        if (controller != null && (remoteObservable = controller.getRemoteCfg()) != null) {
            remoteObservable.unsubscribe(this.connectionListener);
        }
    }

    public final void setRemoteEnabled(boolean value) {
        DeviceController controller = getController();
        if (controller != null) {
            controller.setRemoteCfg(value);
        }
    }

    public final void startRemoteConnection(int connectionId) {
        DeviceController controller = getController();
        if (controller != null) {
            controller.setRemoteRequiredInterval(connectionId);
        }
        // The message is shown even when there is no controller and nothing was sent. It is
        // formatted with the same connectionId that was passed to the controller.
        String string = getApp().getString(R.string.remote_connection_started, Integer.valueOf(connectionId));
        showMessage(string);
    }

    public final MutableLiveData<Boolean> getConnected() {
        return this.connected;
    }
}
