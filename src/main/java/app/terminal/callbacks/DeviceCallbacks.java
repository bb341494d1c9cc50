package app.terminal.callbacks;

import y.DeviceInfo;

/**
 * Contract for anything tied to one device: who gets results, and the notice sent on disconnect.
 */
public interface DeviceCallbacks {
    DeviceInfo getDevice();

    void addCallback(ResultCallback cb);

    void removeCallback(ResultCallback cb);

    void onDisconnected();
}
