/*
 * STAND-IN for com.google.android.play.core.appupdate.AppUpdateManagerFactory (Play in-app update,
 * com.google.android.play:app-update). There is no Play Store here: the stand-in manager always
 * answers that no update is available. Only the members the app calls.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context.getPackageName());
    }
}
