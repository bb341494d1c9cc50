/*
 * Adds result-listener and CountObserver registration, plus a bulk clear, on top of
 * DeviceCallbacks.
 */
package app.terminal.callbacks;

import contract.CountObserver;

public interface ControlCallbacks extends DeviceCallbacks {
    void addResultListener(ResultCallback listener);

    void removeDeviceListener(CountObserver listener);

    void setDeviceListener(CountObserver listener);

    void clearListeners();
}
