/*
 * STAND-IN for com.google.android.gms.tasks.OnCompleteListener (Google Play services tasks
 * library), which is not on this build's class path.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
