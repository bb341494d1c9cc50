package app.terminal.callbacks;

/**
 * Adds listener management on top of the per-device callback registry from DeviceCallbacks.
 */
public interface ControlCallbacks extends DeviceCallbacks {
    void addResultListener(ResultCallback listener);

    void removeDeviceListener(DeviceListener listener);

    void setDeviceListener(DeviceListener listener);

    void clearListeners();
}
