package com.telmefen.uicommon.encryptionkey;

import android.content.Context;
import android.util.AttributeSet;

import com.telmefen.uicommon.custom_preferences.ThemedEditTextPreference;

/**
 * A text preference that holds a device's encryption key; BasePreferenceFragment opens
 * EncryptionKeyPreferenceDialog for it.
 */
public class EncryptionKeyPreference extends ThemedEditTextPreference {

    public EncryptionKeyPreference(final Context context) {
        super(context);
    }

    public EncryptionKeyPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EncryptionKeyPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
