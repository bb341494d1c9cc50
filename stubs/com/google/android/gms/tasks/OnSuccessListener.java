/*
 * STAND-IN for com.google.android.gms.tasks.OnSuccessListener (Google Play services tasks library),
 * which is not on this build's class path. Only the members the app calls.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
