/*
 * Dialog preference for entering a password, configured from XML. The two- and three-argument
 * constructors read several groups of attributes. From the PasswordPreference attributes they take
 * the length limits, input type, default text and button texts. From the ThemedEditTextPreference
 * attributes they take the helper and error texts, and android:digits is read as a raw value.
 * Getters hand all of these to whatever builds the dialog from dialog_password.
 */
package com.telmefen.uicommon.custom_preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import uicommon.R;

public class PasswordPreference extends DialogPreference {

    private String defaultText = "";
    private String positiveText;
    private String negativeText;

    /**
     * -1 stands for no input type given.
     */
    private int inputType = -1;
    private int maxLength;
    private int minLength;
    /** Helper and length error texts (the helperText / errorText attributes), android:digits. */
    private String helperText;
    private String lengthErrorText;
    private String digits;

    public PasswordPreference(Context context, AttributeSet attrs) {
        // This and the three-argument constructor read attributes. The four-argument one keeps the
        // defaults: empty default text, input type -1 and lengths 0.
        super(context, attrs, R.attr.passwordPreferenceStyle);
        // Runs after super, so the fields are set by the time the constructor returns.
        readAttributes(context, attrs);
    }

    public PasswordPreference(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is passed as the style attribute only.
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public PasswordPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public int getDialogLayoutResource() {
        return R.layout.dialog_password;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getNegativeText() {
        return this.negativeText;
    }

    public String getPositiveText() {
        return this.positiveText;
    }

    public int getInputType() {
        return inputType;
    }

    public String getHelperText() {
        return helperText;
    }

    public String getLengthErrorText() {
        return lengthErrorText;
    }

    public String getDigits() {
        return digits;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordPreference, 0, 0);
        try {
            // Both lengths default to 0 when absent.
            minLength = a.getInt(R.styleable.PasswordPreference_minLength, 0);
            maxLength = a.getInt(R.styleable.PasswordPreference_maxLength, 0);
            inputType = a.getInt(R.styleable.PasswordPreference_inputType, -1);
            // getString returns null for a missing attribute, so this replaces the empty default
            // with null.
            defaultText = a.getString(R.styleable.PasswordPreference_defaultText);
            positiveText = a.getString(R.styleable.PasswordPreference_positiveText);
            negativeText = a.getString(R.styleable.PasswordPreference_negativeText);
        } finally {
            a.recycle();
        }
        // A separate read against another styleable, so the same helperText and errorText
        // attributes as the edit-text preferences apply here.
        TypedArray texts = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ThemedEditTextPreference, 0, 0);
        try {
            helperText = texts.getString(R.styleable.ThemedEditTextPreference_helperText);
            lengthErrorText = texts.getString(R.styleable.ThemedEditTextPreference_errorText);
        } finally {
            texts.recycle();
        }
        if (attrs != null) {
            // The raw string as written in XML, or null when the attribute is absent. digits stays
            // null when attrs itself is null.
            digits = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "digits");
        }
    }
}
