/*
 * STAND-IN for com.google.android.play.core.appupdate.AppUpdateManager (Play in-app update). The
 * update info it gives says that no update is available. Only the members the app calls.
 */
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppUpdateManager {
    private final String packageName;

    AppUpdateManager(String packageName) {
        this.packageName = packageName;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(packageName, 0, AppUpdateInfo.UPDATE_NOT_AVAILABLE));
    }
}
