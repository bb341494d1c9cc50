/*
 * STAND-IN for com.google.android.play.core.appupdate.AppUpdateInfo (Play in-app update).
 * Only the members the app calls; updateAvailability() uses the library's values
 * (1 UPDATE_NOT_AVAILABLE, 2 UPDATE_AVAILABLE).
 */
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    static final int UPDATE_NOT_AVAILABLE = 1;

    private final String packageName;
    private final int availableVersionCode;
    private final int updateAvailability;

    AppUpdateInfo(String packageName, int availableVersionCode, int updateAvailability) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public String packageName() {
        return packageName;
    }
}
