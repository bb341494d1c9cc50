package app.terminal.callbacks;

import android.util.Log;

import contract.CellListener;

/**
 * The log tag is always ConfigObservable, whichever listener reports the error.
 */
public abstract class ConfigErrors {
    // Default error handling for a CellListener: the error is only logged.
    public static void logError(CellListener cellListener, int i, Throwable th) {
        Log.e("ConfigObservable", "onError: " + i + " | " + th);
    }
}
