/*
 * Base callback contract with a SparseArrayCompat, result callback registration and a disconnect
 * notification.
 */
package app.terminal.callbacks;

import androidx.collection.SparseArrayCompat;

public interface DeviceCallbacks {
    SparseArrayCompat getDevice();

    void addCallback(ResultCallback cb);

    void removeCallback(ResultCallback cb);

    void onDisconnected();
}
