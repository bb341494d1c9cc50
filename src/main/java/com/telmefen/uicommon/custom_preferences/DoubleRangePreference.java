/*
 * Two-value preference whose starting pair comes from an int-array resource. It also reads a step
 * and a wrap-around flag, and shows its own range dialog layout.
 */
package com.telmefen.uicommon.custom_preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import uicommon.R;

public class DoubleRangePreference extends DoubleNumberPreference {

    protected int[] rangeValues;
    protected int step;
    protected boolean wrapAround;

    public DoubleRangePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleRangePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DoubleRangePreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public int getDialogLayoutResource() {
        return R.layout.dialog_double_range;
    }

    @Override
    protected void onReadCustomAttributes(TypedArray typedArray, Context resolvedContext, AttributeSet attrs) {
        super.onReadCustomAttributes(typedArray, resolvedContext, attrs);

        TypedArray a = resolvedContext.getTheme().obtainStyledAttributes(attrs, R.styleable.DoubleRangePreference, 0, 0);
        try {
            // Both step and wrapAround fall back to 0 and false when their attributes are absent.
            this.step = a.getInt(R.styleable.DoubleRangePreference_step, 0);
            this.wrapAround = a.getBoolean(R.styleable.DoubleRangePreference_wrapAround, false);

            // A resource id of 0 means the attribute is absent, so rangeValues stays null.
            int entriesArrayID = a.getResourceId(R.styleable.DoubleRangePreference_rangeValues, 0);
            if (entriesArrayID != 0) {
                rangeValues = resolvedContext.getResources().getIntArray(entriesArrayID);
            }

            // Only the first two items are used. An array of {10, 40} sets value 10 and
            // secondValue 40, extra items are ignored, and a shorter array leaves both values as
            // they were. Because this runs after the parent's reading, the pair takes precedence
            // over anything set there.
            if ((rangeValues != null) && (rangeValues.length >= 2)) {
                this.value = rangeValues[0];
                this.secondValue = rangeValues[1];
            }
        } finally {
            // Recycled in finally so it is released even if a resource lookup throws.
            a.recycle();
        }
    }

    public int getStep() {
        return step;
    }
}
