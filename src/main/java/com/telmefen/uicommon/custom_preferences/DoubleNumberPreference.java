/*
 * Number preference that holds a second integer alongside value, for a two-value dialog. After its
 * parent's attributes, it reads decimal, showValue and the min and max labels from the
 * DoubleNumberPreference attributes. It uses its own dialog layout. With the simple-summary flag
 * set, it formats the summary through DoubleNumberSummaryProvider using the unit and decimal flag.
 */
package com.telmefen.uicommon.custom_preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import app.preference.ui.DoubleNumberSummaryProvider;

import uicommon.R;

public class DoubleNumberPreference extends NumberPreference {

    /**
     * Starts at 0 until a subclass or setSecondValue changes it.
     */
    protected Integer secondValue = 0;

    protected String minLabel;
    protected String maxLabel;

    protected boolean decimal;

    protected boolean showValue;

    public DoubleNumberPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleNumberPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DoubleNumberPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public int getDialogLayoutResource() {
        return R.layout.dialog_double_number;
    }

    @Override
    protected void applySummaryProvider(@NonNull TypedArray a) {

        boolean useSimpleSummaryProvider = a.getBoolean(R.styleable.NumberPreference_useSimpleSummaryProvider, false);
        // The unit is kept in rawValue even when no summary provider is installed, so getRawValue
        // still reports it.
        this.rawValue = a.getString(R.styleable.NumberPreference_unit);

        if (useSimpleSummaryProvider) {
            // Replaces the parent's UnitSummaryProvider with one given both the unit and the
            // decimal flag.
            setSummaryProvider(DoubleNumberSummaryProvider.newInstance(rawValue, decimal));
        }
    }

    @Override
    protected void onReadCustomAttributes(TypedArray typedArray, Context resolvedContext, AttributeSet attrs) {
        super.onReadCustomAttributes(typedArray, resolvedContext, attrs);

        TypedArray a = resolvedContext.getTheme().obtainStyledAttributes(attrs, R.styleable.DoubleNumberPreference, 0, 0);
        try {

            // Each attribute is optional: decimal defaults to false, showValue to true, and a
            // missing label stays null.
            decimal = a.getBoolean(R.styleable.DoubleNumberPreference_decimal, false);
            showValue = a.getBoolean(R.styleable.DoubleNumberPreference_showValue, true);
            minLabel = (String) a.getText(R.styleable.DoubleNumberPreference_minLabel);
            maxLabel = (String) a.getText(R.styleable.DoubleNumberPreference_maxLabel);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
    }

    public String getMaxLabel() {
        return maxLabel;
    }

    public String getMinLabel() {
        return minLabel;
    }

    public Integer getSecondValue() {
        return secondValue;
    }

    public boolean isDecimal() {
        return decimal;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
        // Notifies so bound views and the summary refresh; neither the change listener nor storage
        // is involved here.
        notifyChanged();
    }
}
