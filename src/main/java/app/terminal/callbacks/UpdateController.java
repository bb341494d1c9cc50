/*
 * Extends DeviceCallbacks with link control: open, close, disconnect and reconnect, scanning,
 * transfer begin and end, buffer handling and speed and window settings. It also has
 * ConfigObservable getters for the buffer, error, link, log, Rx and Tx streams.
 */
package app.terminal.callbacks;

import app.device.config.ConfigObservable;

public interface UpdateController extends DeviceCallbacks {
    void beginTransfer();

    void clearBuffer();

    void close();

    void disconnect();

    void endTransfer();

    void flush();

    ConfigObservable getBufferFlow();

    ConfigObservable getErrorFlow();

    ConfigObservable getLinkFlow();

    ConfigObservable getLogFlow();

    ConfigObservable getRxFlow();

    ConfigObservable getTxFlow();

    void open();

    void pause();

    void reconnect();

    void setSpeedIndex(int speedIndex);

    void setWindow(int width, int rate);

    void startScan();

    void stopScan();
}
