package app.ui.base;

import android.os.Bundle;

import app.ui.ViewIds;
import app.ui2.NavigationHelper;

import jf.v_2;

public abstract class ConnectionFragment extends BaseFragment {

    public ConnectionFragment(boolean showToolbar) {
        super(showToolbar);
    }

    @Override
    protected void setupListeners() {
        // Only screens that show the toolbar watch the connection, so the others are never
        // redirected.
        if (isShowToolbar()) {
            // Opens the connection error screen once the view model reports a lost device.
            ((TerminalViewModel) getViewModel()).getConnectionState().h(o0(), new ConnectionFragmentObserver(new NotConnectedHandler()));
        }
    }

    private final class NotConnectedHandler extends vf.m_2 implements uf.l_2 {
        public void onConnectionState(Boolean notConnected) {
            vf.l_2.c(notConnected);
            if (notConnected) {
                Bundle bundle = new Bundle();
                // The error screen gets code 3 and this text under these two keys.
                bundle.putInt("CON_ERR_CODE", 3);
                bundle.putString("READ_ERR_CODE", "Device is not connected");

                NavigationHelper.navigate(ConnectionFragment.this, ViewIds.connectionErrorFragment, bundle);
            }
        }

        @Override
        public Object invoke(Object obj) {
            onConnectionState((Boolean) obj);
            // The observer drops this return value, since only the side effect matters.
            return v_2.a;
        }

        NotConnectedHandler() {
            super(1);
        }
    }
}
