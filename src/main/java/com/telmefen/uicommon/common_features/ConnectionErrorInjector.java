/*
 * Assigns a ConnectionErrorFragment's protected terminalState, which its back, settings and
 * lost-connection handling read.
 */
package com.telmefen.uicommon.common_features;

import device.connection.DeviceConnection;

public abstract class ConnectionErrorInjector {

    public static void injectTerminalState(ConnectionErrorFragment f, DeviceConnection state) {
        f.terminalState = state;
    }

}
