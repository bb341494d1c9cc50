package encryptionkey;

import android.os.Bundle;

import app.preference.ui.EditTextPreferenceDialog;

/**
 * Dialog of EncryptionKeyPreference: the themed text dialog (length checks, change listener).
 */
public class EncryptionKeyPreferenceDialog extends EditTextPreferenceDialog {

    public static EncryptionKeyPreferenceDialog newInstance(String key) {
        final EncryptionKeyPreferenceDialog fragment = new EncryptionKeyPreferenceDialog();
        final Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }
}
