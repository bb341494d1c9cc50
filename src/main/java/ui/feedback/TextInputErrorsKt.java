package ui.feedback;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Helpers for showing a text field error that clears itself.
 */
public abstract class TextInputErrorsKt {
    // Shows the error message and hides it again after two seconds.
    public static final void setShortError(final TextInputLayout textInputLayout, String errorStr) {
        textInputLayout.setError(errorStr);
        textInputLayout.setErrorEnabled(true);
        // Every call posts its own clear after 2000 ms and none cancels an earlier one, so a clear
        // from an older call can hide a newer error early.
        textInputLayout.postDelayed(() -> clearShortError(textInputLayout), 2000L);
    }

    private static final void clearShortError(TextInputLayout textInputLayout) {
        // Any failure while clearing is swallowed, so the delayed callback never throws.
        try {
            textInputLayout.setErrorEnabled(false);
        } catch (Throwable unused) {
        }
    }
}
