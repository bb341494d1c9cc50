package app.ui.base;

import android.app.Application;

import androidx.lifecycle.u_2;

import app.btconnection.BtConnectionHost;
import app.terminal.callbacks.DeviceController;
import app.terminal.callbacks.UpdateController;

import device.model.DeviceFeatures;

import vf.l_2;

public abstract class TerminalViewModel extends BaseViewModel {
    private DeviceController terminalCallbacks;
    private UpdateController screenCallbacks;
    private DeviceFeatures sessionTracker;
    private final BtConnectionHost terminalDispatcher;
    private final u_2 connectionState;

    public TerminalViewModel(BtConnectionHost terminalDispatcher, Application app) {
        super(app);
        l_2.f(terminalDispatcher, "terminalDispatcher");
        l_2.f(app, "app");
        this.terminalDispatcher = terminalDispatcher;
        // All three controllers are read once here and never reassigned in this class, so later
        // changes on the dispatcher are not seen.
        terminalCallbacks = terminalDispatcher.getSettings();
        screenCallbacks = terminalDispatcher.getEventSink();
        sessionTracker = terminalDispatcher.getStatusSource();
        connectionState = new u_2();
    }

    @Override
    protected void onStart() {
        // Signals a missing connection so the screen can show the error page.
        if (!terminalDispatcher.isConnected()) {
            // Only true is ever posted here, and nothing in this class sets the state back to
            // false.
            connectionState.n(true);
        }
    }

    public final u_2 getConnectionState() {
        return connectionState;
    }

    public final DeviceController getTerminalCallbacks() {
        return terminalCallbacks;
    }

    protected final BtConnectionHost getTerminalDispatcher() {
        return terminalDispatcher;
    }

    public final DeviceFeatures getSessionTracker() {
        return sessionTracker;
    }

    public final UpdateController getScreenCallbacks() {
        return screenCallbacks;
    }
}
