/*
 * A DialogPreference holding a string text, configured from XML. readAttributes takes
 * android:inputType and android:digits straight from the AttributeSet, then reads the custom
 * styleable in this order: numeric limits, text labels, a subclass hook, then an optional suffix
 * summary provider. The TypedArray is recycled afterwards. When the bound layout has a clear
 * button, clicking it asks the change listener and then empties the text. A Snackbar confirms the
 * clear.
 */
package com.telmefen.uicommon.custom_preferences;

import team.rapo.configurator.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.google.android.material.snackbar.Snackbar;


public class ThemedEditTextPreference extends DialogPreference {

    /**
     * -333 when the attribute is absent; 0 when the context-only constructor is used, since it
     * reads no attributes.
     */
    protected int minValue;
    protected int maxValue;
    protected int stepSize;

    protected String unit;
    protected String hint;
    protected String helperText;
    protected String errorText;
    protected String prefixText;
    protected String text;
    /** android:inputType of the preference, -333 when not given. */
    protected int inputType = -333;
    /** android:digits of the preference, null when not given. */
    protected String digits;

    /**
     * Reads no attributes, so every field except inputType keeps its Java default.
     */
    public ThemedEditTextPreference(final Context context) {
        super(context);
    }

    public ThemedEditTextPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ThemedEditTextPreference(
        final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public ThemedEditTextPreference(
        final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * If the change listener vetoes "", nothing changes and no message appears; otherwise the text
     * is emptied and a short Snackbar names the preference.
     */
    private void onClearClicked(final View view) {
        if (!callChangeListener("")) {
            return;
        }
        setText("");
        final Snackbar snackbar = Snackbar.make(view, getTitle() + " " + getContext().getString(R.string.value_cleared), Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    @Override
    public int getDialogLayoutResource() {
        return R.layout.themed_edit_text_dialog;
    }

    /**
     * The provider is installed only when useSuffixSummary is true (default false); a null suffix
     * is allowed.
     */
    protected void applySummaryProvider(final TypedArray a) {
        final boolean hasSuffix = a.getBoolean(R.styleable.ThemedEditTextPreference_useSuffixSummary, false);
        final String suffix = a.getString(R.styleable.ThemedEditTextPreference_summarySuffix);
        if (hasSuffix) {
            setSummaryProvider(SuffixSummaryProvider.of(suffix));
        }
    }

    public String getUnit() {
        return unit;
    }

    public String getPrefixText() {
        return prefixText;
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Layouts without a clear_button view are bound without a clear action.
        final ImageView clearButton = (ImageView) holder.findViewById(R.id.clear_button);
        if (clearButton == null) {
            return;
        }
        clearButton.setOnClickListener(v -> onClearClicked(v));
    }

    public String getErrorText() {
        return errorText;
    }

    public String getHelperText() {
        return helperText;
    }

    public String getHint() {
        return hint;
    }

    public int getStepSize() {
        return stepSize;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getInputType() {
        return inputType;
    }

    public String getDigits() {
        return digits;
    }

    /**
     * The text shown above the input in the dialog: the preference's dialog message.
     */
    public String getDialogSummary() {
        final CharSequence message = getDialogMessage();
        return message == null ? null : message.toString();
    }

    public String getText() {
        return text;
    }

    /**
     * The TypedArray is recycled in finally even if a step throws, so subclasses must not keep it
     * past onReadCustomAttributes.
     */
    protected void readAttributes(final Context context, final AttributeSet attrs) {

        if (attrs != null) {
            inputType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", -333);
            digits = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "digits");
        }

        final Resources.Theme theme = context.getTheme();
        final TypedArray a = theme.obtainStyledAttributes(
            attrs,
            R.styleable.ThemedEditTextPreference,
            0,
            0);

        try {
            readNumericAttributes(a);

            readTextAttributes(a);

            onReadCustomAttributes(a, context, attrs);

            applySummaryProvider(a);
        } finally {
            a.recycle();
        }
    }

    protected void readTextAttributes(final TypedArray a) {

        hint = a.getString(R.styleable.ThemedEditTextPreference_hint);

        helperText = a.getString(R.styleable.ThemedEditTextPreference_helperText);

        errorText = a.getString(R.styleable.ThemedEditTextPreference_errorText);

        prefixText = a.getString(R.styleable.ThemedEditTextPreference_prefixText);
    }

    /**
     * Hook for subclasses to read extra attributes from the same TypedArray before it is recycled;
     * the default reads nothing.
     */
    protected void onReadCustomAttributes(final TypedArray a, final Context context, final AttributeSet attrs) {
        return;
    }

    protected void readNumericAttributes(final TypedArray a) {

        minValue = a.getInteger(R.styleable.ThemedEditTextPreference_minValue, -333);

        maxValue = a.getInteger(R.styleable.ThemedEditTextPreference_maxValue, -333);

        stepSize = a.getInteger(R.styleable.ThemedEditTextPreference_stepSize, -333);

        unit = a.getString(R.styleable.ThemedEditTextPreference_unit);
    }

    /**
     * notifyChanged refreshes the bound view and the summary after the text changes.
     */
    public void setText(String text) {
        this.text = text;
        notifyChanged();
    }

    /**
     * Summary is the current text followed by the suffix.
     */
    public static final class SuffixSummaryProvider implements SummaryProvider {
        private final String suffix;

        private SuffixSummaryProvider(String suffix) {
            // A null suffix adds nothing; otherwise a leading space is added, so text "5" with
            // suffix "ms" shows "5 ms".
            this.suffix = (suffix == null) ? "" : " " + suffix;
        }

        public static SuffixSummaryProvider of(String suffix) {
            return new SuffixSummaryProvider(suffix);
        }

        @Override
        public CharSequence provideSummary(Preference preference) {
            // The cast means this provider only works on ThemedEditTextPreference; other types
            // throw ClassCastException.
            return formatSummary((ThemedEditTextPreference) preference);
        }

        public CharSequence formatSummary(ThemedEditTextPreference preference) {
            final String text = preference.getText();
            // A null text gives an empty summary rather than the suffix alone.
            return text == null ? "" : text + suffix;
        }
    }
}
