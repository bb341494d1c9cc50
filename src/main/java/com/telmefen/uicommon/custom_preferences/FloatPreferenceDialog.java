/*
 * Edits a FloatPreference whose value is stored as an integer in hundredths and shown as a number
 * with two decimals. bindPreference reads the min and max from the preference and builds the
 * helper and error texts. It then installs an input filter and the current value, and seeds
 * dotPosition. As the user types, filterInput updates dotPosition and inserts the decimal point
 * once maxIntegerDigits digits are typed. On the positive button, the text is parsed and scaled to
 * hundredths. It is checked against the inclusive range before the change listener and setValue
 * run.
 */
package com.telmefen.uicommon.custom_preferences;

import team.rapo.configurator.R;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.preference.ui.NumberPreferenceDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FloatPreferenceDialog extends NumberPreferenceDialog {

    /**
     * Built once in the constructor and delegating to filterInput, so every edit reads and updates
     * this instance's dotPosition and maxIntegerDigits.
     */
    private final InputFilter inputFilter;

    /**
     * Index of '.' in the edit text as last tracked; 0 stands for "no dot", which is why
     * bindPreference scans from index 1.
     */
    private int dotPosition;
    /**
     * Digits allowed before the decimal point, derived in bindPreference from the length of the
     * max value.
     */
    private int maxIntegerDigits;

    public FloatPreferenceDialog() {
        inputFilter = (source, start, end, dest, dstart, dend)
                -> filterInput(source, start, end, dest, dstart, dend);
    }

    /**
     * Replaces the default positive handling: the dialog closes only when the text parses and is
     * in range, otherwise the error text shows and it stays open. A change-listener veto still
     * dismisses without saving, while a missing preference returns with the dialog open.
     */
    private void onPositiveClick(
            final AlertDialog dialog,
            final View view) {
        final String textValue = editText.getText().toString();

        if (isValidInteger(textValue)) {
            // Digits past the second decimal are dropped toward zero: "12.345" becomes 1234.
            final int value = (int) (double) (Math.round(Double.parseDouble(textValue) * 1000d) / 10);
            if (isInRange(value)) {
                final FloatPreference preference = (FloatPreference) getPreference();

                if (preference == null) {
                    return;
                }

                if (preference.callChangeListener(value)) {
                    preference.setValue(value);
                }

                dialog.dismiss();
                return;
            }

        }
        inputLayout.setError(errorMessage);
    }

    /**
     * InputFilter contract: null keeps the edit as typed, "" drops it, and any other string
     * replaces the typed text.
     */
    private CharSequence filterInput(
            final CharSequence source,
            final int start,
            final int end,
            final Spanned dest,
            final int dstart,
            final int dend) {
        // Replacements and deletions are always accepted; dotPosition is recomputed from the
        // resulting text, with -1 (no dot) clamped to 0.
        if (dstart != dend) {
            final String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            dotPosition = Math.max(result.indexOf('.'), 0);
            return null;
        }
        final String destText = dest.toString();
        final String sourceText = source.toString();

        // A second dot is refused; the first one records the cursor as the dot index.
        if (sourceText.equals(".")) {
            if (destText.contains(".")) {
                return "";
            }
            dotPosition = dstart;
            return null;
        }
        // With the dot at index 2, as in "12.3", inserts at index 5 or later are refused.
        if (dotPosition != 0 && dstart > (dotPosition + 2)) { // Check if we have typed more then 2 digits after the "." (0.00)
            return "";
        }
        if (destText.startsWith("-")) { // If number is negative we will have all indexes shifted by 1
            if (sourceText.equals("-")) { // Check if the new char is a "-"
                return "";
            }
            if (destText.contains(".")) { // Check if there's already a "."
                return null; // We return null because we don't want to make changes to the input
            }
            // With maxIntegerDigits 3 and text "-12", typing "3" at index 3 returns "3.", giving
            // "-123." with dotPosition 4.
            if (dstart == maxIntegerDigits) { // Check if cursor is positioned right before the desired "." position
                dotPosition = dstart + 1;
                return source + ".";
            }
            if (dstart == (maxIntegerDigits + 1)) { // Check if cursor is positioned right after the desired "." position
                dotPosition = dstart;
                return "." + source;
            }

            return null; // Any other indexes shouldn't be allowed
        } else {
            if (source.equals(".") || destText.contains(".")) {
                return null;
            }
            // With maxIntegerDigits 3, typing "3" into "12" at index 2 returns "3.", giving "123."
            // with dotPosition 3.
            if (dstart == maxIntegerDigits - 1) {
                dotPosition = dstart + 1;
                return source + ".";
            }
            // Typing "4" at index 3 of "123" returns ".4", giving "123.4" with the dot at index 3.
            if (dstart == maxIntegerDigits) {
                dotPosition = dstart;
                return "." + source;
            }
        }
        return null;
    }

    public static FloatPreferenceDialog newInstance(final String preferenceKey) {

        final FloatPreferenceDialog fragment = new FloatPreferenceDialog();

        final Bundle bundle = new Bundle(1);

        bundle.putString("key", preferenceKey);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void bindPreference() {
        final FloatPreference preference = (FloatPreference) getPreference();

        if (preference == null) {
            return;
        }

        // Both limits are in hundredths and are shown divided by 100 with integer division, so a
        // max of 12345 appears as 123.
        minLength = preference.getMinValue();
        maxLength = preference.getMaxValue();

        final String maxLengthString = String.valueOf(maxLength);

        // The last two characters are the hundredths, e.g. a max of 10000 gives "10000", five
        // characters, so three integer digits.
        maxIntegerDigits = maxLengthString.length() - 2;

        inputLayout.setHint(preference.getHint());

        String helperText = preference.getHelperText();

        if (helperText == null || helperText.isEmpty()) {

            String defValue = preference.getRawValue();

            if (defValue == null) {
                defValue = "";
            }

            // Maximums of 10,000,000 or more show only the minimum in the helper; smaller ones
            // show the full range and the raw default.
            final int decimalMax = 10000 * 1000;

            if (maxLength < (decimalMax)) {

                helperText = getString(
                        R.string.float_range_helper,
                        (minLength / 100),
                        (maxLength / 100),
                        defValue);

            } else {

                helperText = getString(
                        R.string.float_min_helper,
                        (minLength / 100),
                        defValue);
            }
        }

        inputLayout.setHelperText(helperText);

        // Forces '.' as the separator whatever the locale, matching the filter and the key
        // listener, which only handle '.'.
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');

        editText.setFilters(new InputFilter[]{inputFilter});
        editText.setKeyListener(DigitsKeyListener.getInstance("-0123456789."));
        // E.g. a stored 1234 is shown as "12.34".
        editText.setText(
                new DecimalFormat("#0.00", symbols).format(preference.getValue() / 100f));

        // Without custom error text, the message uses the same whole-number range and raw default
        // as the helper.
        errorMessage = preference.getErrorText();

        if (errorMessage == null || errorMessage.isEmpty()) {

            String defValue = preference.getRawValue();

            if (defValue == null) {
                defValue = "";
            }

            errorMessage = getString(
                    R.string.float_range_error,
                    (minLength / 100),
                    (maxLength / 100),
                    defValue);
        }

        final String prefixText = preference.getPrefixText();

        summaryText.setText(prefixText);

        final String stringValue = editText.getText().toString();

        // Starts at 1 because a dot at index 0 could not be told apart from the "no dot" value of
        // dotPosition.
        for (int i = 1; i < stringValue.length(); i++) {
            if (stringValue.charAt(i) == '.') {
                dotPosition = i;
                break;
            }
        }

        // A zero value is preselected so the first keystroke replaces it.
        if (stringValue.equals("0.00")) {

            editText.selectAll();
        }
    }

    @Override
    protected void setupPositiveButton() {

        final AlertDialog dialog = (AlertDialog) getDialog();

        if (dialog == null) {
            return;
        }

        final Button submitButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // A listener set on the button itself bypasses AlertDialog's automatic dismiss, leaving
        // dismissal to onPositiveClick.
        submitButton.setOnClickListener(view -> onPositiveClick(dialog, view));
    }

    @Override
    protected boolean isInRange(final int value) {
        // Inclusive on both ends, compared in hundredths.
        return value >= minLength && value <= maxLength;
    }

    @Override
    protected boolean isValidInteger(final String input) {
        // Partial input such as "-" or "." fails Float.parseFloat and counts as invalid.
        if (input == null || input.isEmpty()) {
            return false;
        }
        try {
            Float.parseFloat(input);
            return true;
        } catch (final NumberFormatException e) {
            return false;
        }
    }
}
