package ui.feedback;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Helpers for showing a text field error that clears itself.
 */
public abstract class TextInputErrorsKt {
    private static final Map<TextInputLayout, Integer> shortErrorCalls = new WeakHashMap<>();
    // Shows the error message and hides it again after two seconds.
    public static final void setShortError(final TextInputLayout textInputLayout, String errorStr) {
        textInputLayout.setError(errorStr);
        textInputLayout.setErrorEnabled(true);
        // Every call posts its own clear after 2000 ms; only the clear from the latest call
        // on this field takes effect, so an older call cannot hide a newer error early.
        Integer last = shortErrorCalls.get(textInputLayout);
        final int call = last == null ? 1 : last + 1;
        shortErrorCalls.put(textInputLayout, call);
        textInputLayout.postDelayed(() -> {
            Integer latest = shortErrorCalls.get(textInputLayout);
            if (latest != null && latest == call) {
                clearShortError(textInputLayout);
            }
        }, 2000L);
    }

    private static final void clearShortError(TextInputLayout textInputLayout) {
        // Any failure while clearing is swallowed, so the delayed callback never throws.
        try {
            textInputLayout.setErrorEnabled(false);
        } catch (Throwable unused) {
        }
    }
}
