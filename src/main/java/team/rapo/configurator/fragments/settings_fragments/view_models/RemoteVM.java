package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;

import androidx.lifecycle.u_2;

import kc.CellListener;
import kc.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

/**
 * View model for the remote connection screen. Its connected state is set only through
 * connectionListener.
 */
public final class RemoteVM extends TerminalViewModel {
    private final u_2 connected = new u_2();
    /**
     * Kept in a field so the same instance can be removed later. The value is unboxed, so it must
     * be a non-null Boolean.
     */
    private final CellListener connectionListener = value -> setConnectedValue(this, (Boolean) value);

    public RemoteVM(BtConnectionHost terminalDispatcher, Application app) {
        super(terminalDispatcher, app);
    }

    private static final void setConnectedValue(RemoteVM this$0, boolean value) {
        this$0.connected.n(value);
    }

    @Override
    public void onTerminalDetached() {
        ConfigObservable remoteObservable;
        DeviceController controller = getController();
        if (controller != null && (remoteObservable = controller.getRemoteObservable()) != null) {
            // Adding here and removing in onTerminalAttached must use the identical listener
            // object, or removal does nothing.
            remoteObservable.addListener(this.connectionListener);
        }
    }

    @Override
    public void onTerminalAttached() {
        ConfigObservable remoteObservable;
        DeviceController controller = getController();
        if (controller != null && (remoteObservable = controller.getRemoteObservable()) != null) {
            remoteObservable.removeListener(this.connectionListener);
        }
    }

    public final void setRemoteEnabled(boolean value) {
        DeviceController controller = getController();
        if (controller != null) {
            controller.setRemote(value);
        }
    }

    public final void startRemoteConnection(int connectionId) {
        DeviceController controller = getController();
        if (controller != null) {
            controller.startRemote(connectionId);
        }
        // The message is shown even when there is no controller and nothing was sent.
        String string = getApp().getString(R.string.remote_connection_started, Integer.valueOf(connectionId));
        showMessage(string);
    }

    public final u_2 getConnected() {
        return this.connected;
    }
}
