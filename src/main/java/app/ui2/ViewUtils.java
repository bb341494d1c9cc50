/*
 * Posts delayed tasks on a view to undo a temporary state: re-enabling a disabled view, or
 * clearing a text input's error after a delay given in milliseconds.
 */
package app.ui2;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

public abstract class ViewUtils {

    public static void disableTemporarily(final View v, final int duration) {
        v.setEnabled(false);
        final Runnable enableTask = () -> enableView(v);
        // The re-enable task runs on the view's message queue after duration milliseconds; any
        // exception it throws is ignored.
        v.postDelayed(enableTask, duration);
    }

    private static void enableView(final View v) {
        try {
            v.setEnabled(true);
        } catch (Throwable thr) {
            // No-op.
        }
    }

    private static void clearErrorState(final TextInputLayout editText) {
        try {
            editText.setErrorEnabled(false);
        } catch (Throwable thr) {
            // No-op.
        }
    }

    public static void showInputError(final TextInputLayout editText, final int labelResId, final int duration) {
        final String label = editText.getContext().getString(labelResId);
        editText.setError(label);
        editText.setErrorEnabled(true);
        final Runnable task = () -> clearErrorState(editText);
        // Each call posts its own clearing task, so if a second error is shown before the first
        // delay ends, the first task still clears it early.
        editText.postDelayed(task, duration);
    }
}
