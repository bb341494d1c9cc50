/*
 * Contract for starting and stopping a firmware update check and registering a lifecycle-bound
 * callback for its outcome.
 */
package app.firmware.update;

import androidx.lifecycle.LifecycleOwner;

import device.model.DeviceModel;

public interface UpdateChecker {
    void start(boolean force, boolean runAsForeground, DeviceModel model);

    void stop();

    void observe(LifecycleOwner lifecycle, UpdateCallback callback);
}
