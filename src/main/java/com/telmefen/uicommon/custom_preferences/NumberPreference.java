/*
 * Integer-valued edit-text preference. It keeps value in memory and announces changes through
 * setValue's notifyChanged. On bind it wires an optional clear button: if the change listener
 * agrees, the button resets the value to 0 and confirms with a Snackbar. With
 * useSimpleSummaryProvider set, the summary is the value followed by the unit attribute.
 */
package com.telmefen.uicommon.custom_preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.google.android.material.snackbar.Snackbar;

import uicommon.R;

public class NumberPreference extends ThemedEditTextPreference {

    /**
     * Holds the unit attribute's text, or null when that attribute is absent.
     */
    protected String rawValue;

    /**
     * Never null here, since it starts at 0 and setValue takes an int.
     */
    protected Integer value = 0;

    public NumberPreference(@NonNull Context context) {
        super(context);
    }

    public NumberPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NumberPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void applySummaryProvider(@NonNull TypedArray a) {

        boolean useSimpleSummaryProvider = a.getBoolean(R.styleable.NumberPreference_useSimpleSummaryProvider, false);
        this.rawValue = a.getString(R.styleable.NumberPreference_unit);

        if (useSimpleSummaryProvider) {
            setSummaryProvider(UnitSummaryProvider.create(rawValue));
        }
    }



    public static final class UnitSummaryProvider implements Preference.SummaryProvider {

        private final String suffix;

        private UnitSummaryProvider(String rawValue) {
            // A null unit gives no suffix. A unit of "ms" gives " ms", so a value of 5 reads "5
            // ms".
            this.suffix = (rawValue == null) ? "" : (" " + rawValue);
        }

        @NonNull
        public static NumberPreference.UnitSummaryProvider create(String rawValue) {
            return new NumberPreference.UnitSummaryProvider(rawValue);
        }

        @Nullable
        @Override
        public CharSequence provideSummary(@NonNull Preference preference) {

            // The cast means this provider can only be set on a NumberPreference or a subclass.
            return formatSummary((NumberPreference) preference);
        }

        /**
         * The summary is the value's text plus the suffix, or empty while the preference is
         * disabled.
         */
        @Nullable
        public CharSequence formatSummary(@NonNull NumberPreference preference) {

            // The summary is empty whenever preference.isEnabled() is false.
            return (preference.isEnabled()) ? (preference.getValue().toString() + suffix) : "";
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        ImageView deleteButton = (ImageView) holder.findViewById(R.id.clear_button);
        // Rows whose layout has no clear_button get no clear action.
        if (deleteButton != null) {
            deleteButton.setOnClickListener(view -> onClearClicked(view));
        }
    }

    private void onClearClicked(View view) {

        // A listener returning false vetoes the reset, and nothing changes.
        if (!callChangeListener(0)) {
            return;
        }
        // setValue does not call the change listener itself; it was already asked above.
        setValue(0);
        Snackbar.make(
                view,
                this.getTitle() + " cleared",
                Snackbar.LENGTH_SHORT).show();
    }

    public Integer getValue() {
        return value;
    }

    public String getRawValue() {
        return rawValue;
    }

    public void setValue(int value) {
        this.value = value;
        // Lets bound views and the summary refresh.
        notifyChanged();
    }
}
