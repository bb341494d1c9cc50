/*
 * STAND-IN for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics). The real
 * library (com.google.android.gms:play-services-measurement-api:17.4.0, with firebase-analytics
 * 17.4.0) resolves, but it needs the whole measurement/firebase-common/play-services-tasks set to
 * run, and there is no analytics server here: events are written to the log. Only the members the
 * app calls.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "event " + name + " " + params);
    }
}
