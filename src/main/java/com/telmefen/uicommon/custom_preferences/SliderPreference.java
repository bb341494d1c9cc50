/*
 * Number preference shown as a slider over a list of labelled steps. It reads entries, entryValues
 * and a default index from the SliderPreference attributes. Entries set the slider range to their
 * indexes. With the simple-summary flag set, the summary comes from SliderSummaryProvider using
 * the unit.
 */
package com.telmefen.uicommon.custom_preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import app.preference.ui.SliderSummaryProvider;

import uicommon.R;

public class SliderPreference extends NumberPreference {

    protected String[] entries;
    protected String[] entryValues;
    /**
     * Defaults to 0 when the attribute is absent.
     */
    protected int defaultIndex;

    public SliderPreference(Context context) {
        super(context);
    }

    public SliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SliderPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public int getDialogLayoutResource() {
        return R.layout.dialog_slider;
    }

    @Override
    protected void applySummaryProvider(@NonNull TypedArray a) {

        boolean useSimpleSummaryProvider = a.getBoolean(R.styleable.NumberPreference_useSimpleSummaryProvider, false);
        this.rawValue = a.getString(R.styleable.NumberPreference_unit);

        if (useSimpleSummaryProvider) {
            // Built with forSuffix from the unit, in place of the parent's UnitSummaryProvider.
            setSummaryProvider(SliderSummaryProvider.forSuffix(rawValue));
        }
    }

    @Override
    protected void onReadCustomAttributes(TypedArray typedArray, Context resolvedContext, AttributeSet attrs) {

        TypedArray a = resolvedContext.getTheme().obtainStyledAttributes(attrs, R.styleable.SliderPreference, 0, 0);
        try {
            this.defaultIndex = a.getInt(R.styleable.SliderPreference_defaultIndex, 0);

            // An id of 0 means there is no entries attribute, which leaves entries null and
            // minValue and maxValue unchanged.
            int entriesArrayID = a.getResourceId(R.styleable.SliderPreference_entries, 0);
            if (entriesArrayID != 0) {
                entries = resolvedContext.getResources().getStringArray(entriesArrayID);

                if (entries != null) {
                    // The slider then runs over indexes, so five entries give a range of 0 to 4.
                    this.minValue = 0;
                    this.maxValue = entries.length - 1;
                }
            }

            // Read independently of entries; nothing here checks that the two arrays have the same
            // length.
            int entryValuesArrayID = a.getResourceId(R.styleable.SliderPreference_entryValues, 0);
            if (entryValuesArrayID != 0) {
                entryValues = resolvedContext.getResources().getStringArray(entryValuesArrayID);
            }
        } finally {
            // Recycled in finally so it is released even when a resource lookup throws.
            a.recycle();
        }
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public String[] getEntryValues() {
        return this.entryValues;
    }

    public String[] getEntries() {
        return this.entries;
    }
}
