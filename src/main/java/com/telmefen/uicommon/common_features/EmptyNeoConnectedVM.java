/*
 * A TerminalViewModel with no behaviour of its own, passing the BtConnectionHost and application
 * straight to its base.
 */
package com.telmefen.uicommon.common_features;

import android.app.Application;

import app.ui.base.TerminalViewModel;
import app.btconnection.BtConnectionHost;

public final class EmptyNeoConnectedVM extends TerminalViewModel {

    public EmptyNeoConnectedVM(BtConnectionHost terminalDispatcher, Application application) {
        super(terminalDispatcher, application);
    }
}
