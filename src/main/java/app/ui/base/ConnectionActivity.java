/*
 * A preference-fragment base that, when its toolbar is shown, watches the TerminalViewModel
 * connection state and navigates to the connection error destination once that state turns true.
 * The observer is bound to the view lifecycle. The Function1 handler is adapted to a LiveData
 * observer by ConnectionActivityObserver.
 */
package app.ui.base;

import android.os.Bundle;

import app.ui2.NavigationHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import team.rapo.configurator.R;


public abstract class ConnectionActivity extends BasePreferenceFragment {
    public ConnectionActivity(boolean showToolbar) {
        super(showToolbar);
    }

    @Override
    protected void setupListeners() {
        // Without the toolbar no observer is registered, so this class never navigates on a lost
        // connection.
        if (isShowToolbar()) {
            // Opens the connection error screen once the view model reports a lost device.
            ((TerminalViewModel) getViewModel()).getConnectionState().observe(getViewLifecycleOwner(), new ConnectionActivityObserver(new NotConnectedHandler()));
        }
    }

    private final class NotConnectedHandler extends Lambda implements Function1 {
        public void onConnectionState(Boolean notConnected) {
            // A null state fails here with an exception rather than being treated as connected.
            Intrinsics.checkNotNull(notConnected);
            if (notConnected) {
                Bundle bundle = new Bundle();
                bundle.putInt("CON_ERR_CODE", 3);
                bundle.putString("READ_ERR_CODE", "Device is not connected");

                NavigationHelper.navigate(ConnectionActivity.this, R.id.connectionErrorFragment, bundle);
            }
        }

        @Override
        public Object invoke(Object obj) {
            onConnectionState((Boolean) obj);
            return Unit.INSTANCE;
        }

        NotConnectedHandler() {
            super(1);
        }
    }
}
