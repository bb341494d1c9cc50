/*
 * Number preference whose simple summary is formatted by FloatSummaryProvider using the unit
 * attribute.
 */
package com.telmefen.uicommon.custom_preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import app.preference.ui.FloatSummaryProvider;

import uicommon.R;

public class FloatPreference extends NumberPreference {

    public FloatPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applySummaryProvider(@NonNull TypedArray a) {

        boolean useSimpleSummaryProvider = a.getBoolean(R.styleable.NumberPreference_useSimpleSummaryProvider, false);
        // Stored whatever the flag says, so getRawValue still reports the unit.
        this.rawValue = a.getString(R.styleable.NumberPreference_unit);

        if (useSimpleSummaryProvider) {
            setSummaryProvider(FloatSummaryProvider.newInstance(rawValue));
        }
    }
}
