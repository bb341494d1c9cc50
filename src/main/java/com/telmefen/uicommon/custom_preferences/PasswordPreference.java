package com.telmefen.uicommon.custom_preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import uicommon.R;

/**
 * A dialog preference for a password, with length limits, input type and button texts from XML.
 */
public class PasswordPreference extends DialogPreference {

    private String defaultText = "";
    private String positiveText;
    private String negativeText;

    /**
     * -1 means no input type was given.
     */
    private int inputType = -1;
    private int maxLength;
    private int minLength;

    public PasswordPreference(Context context, AttributeSet attrs) {
        // Only this constructor reads attributes. The others keep the defaults: empty default
        // text, input type -1 and lengths 0.
        super(context, attrs, R.attr.passwordPreferenceStyle);
        readAttributes(context, attrs);
    }

    public PasswordPreference(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is passed as both the style attribute and the style resource.
        super(context, attrs, defStyle, defStyle);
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

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordPreference, 0, 0);
        try {
            // Both lengths are 0 when their attributes are absent.
            minLength = a.getInt(R.styleable.PasswordPreference_minLength, 0);
            maxLength = a.getInt(R.styleable.PasswordPreference_maxLength, 0);
            inputType = a.getInt(R.styleable.PasswordPreference_inputType, -1);
            // Becomes null when the attribute is absent, replacing the empty-string default.
            defaultText = a.getString(R.styleable.PasswordPreference_defaultText);
            positiveText = a.getString(R.styleable.PasswordPreference_positiveText);
            negativeText = a.getString(R.styleable.PasswordPreference_negativeText);
        } finally {
            a.recycle();
        }
    }
}
