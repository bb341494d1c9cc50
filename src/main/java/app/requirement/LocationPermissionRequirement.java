/*
 * Requirement met when fine-location permission is granted, checked only on Android 6 through 11
 * (API M up to, not including, S); outside that range it always counts as met.
 */
package app.requirement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import app.requirement.core.BaseRequirement;

public class LocationPermissionRequirement extends BaseRequirement {
    private final Context context;

    public LocationPermissionRequirement(Context context) {
        this.context = context;
        this.permission = true;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Empty, as permission changes come through no broadcast the dispatcher receives.
     */
    @Override
    public void onBroadcast(Intent intent) {

    }

    @Override
    protected boolean isSatisfied() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
