/*
 * Requirement met when the app holds the Bluetooth scan, advertise and connect runtime
 * permissions, which are checked only from Android 12 (API S) on; earlier versions always count as
 * met.
 */
package app.requirement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import app.requirement.core.BaseRequirement;

public class BluetoothPermissionRequirement extends BaseRequirement {
    private final Context context;

    public BluetoothPermissionRequirement(Context context) {
        this.context = context;
        this.permission = true;
    }

    @Override
    public int getType() {
        return 32;
    }

    @Override
    protected boolean isSatisfied() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Permission changes come through no broadcast the dispatcher listens for, so the state is
     * only read in isSatisfied.
     */
    @Override
    public void onBroadcast(Intent intent) {
        // nop
    }
}
