/*
 * Requirement met when write access to external storage is granted, checked only on Android 6
 * through 10 (API M up to, not including, R); other versions always count as met.
 */
package app.requirement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import app.requirement.core.BaseRequirement;

public class StoragePermissionRequirement extends BaseRequirement {
    private final Context context;

    public StoragePermissionRequirement(Context context) {
        this.context = context;
        this.permission = true;
    }

    @Override
    public int getType() {
        return 16;
    }

    /**
     * Empty, since permission grants arrive through no broadcast the dispatcher registers for.
     */
    @Override
    public void onBroadcast(Intent intent) {

    }

    @Override
    protected boolean isSatisfied() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
