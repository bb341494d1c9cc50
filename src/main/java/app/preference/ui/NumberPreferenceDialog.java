/*
 * Edits a single integer for a NumberPreference in the inherited text dialog. bindPreference loads
 * the bounds into the inherited minLength and maxLength fields and sets the hint, helper text,
 * input type, allowed characters, value, error text and prefix. The replaced positive button runs
 * validateAndSave. That method parses and range-checks the text, stores it through the change
 * listener, then dismisses.
 */
package app.preference.ui;

import team.rapo.configurator.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.telmefen.uicommon.custom_preferences.NumberPreference;


public class NumberPreferenceDialog extends EditTextPreferenceDialog {
    public static NumberPreferenceDialog newInstance(String key) {
        NumberPreferenceDialog fragment = new NumberPreferenceDialog();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindPreference() {
        NumberPreference preference = (NumberPreference)getPreference();
        if (preference != null) {
            this.minLength = preference.getMinValue();
            this.maxLength = preference.getMaxValue();
            this.inputLayout.setHint(preference.getHint());

            String helperText = preference.getHelperText();
            if (helperText == null || helperText.isEmpty()) {
                String valueStr = preference.getRawValue();
                if (valueStr == null) {
                    valueStr = "";
                }

                // When the upper bound is below 100000 the helper shows the full range; otherwise
                // it shows only the minimum.
                if (this.maxLength < 100000) {
                    helperText = getString(R.string.helperWithRange, this.minLength, this.maxLength, valueStr);
                } else {
                    helperText = this.getString(R.string.helperWithMin, this.minLength, valueStr);
                }
            }

            this.inputLayout.setHelperText(helperText);

            int inputType = preference.getInputType();
            // When getInputType returns -333, a fixed type of 4096 is applied instead.
            if (inputType != -333) {
                this.editText.setInputType(inputType);
            } else {
                this.editText.setInputType(4096);
            }

            String digits = preference.getDigits();
            // Custom digits from the preference replace the default set, which allows a minus sign
            // and the digits.
            if (digits != null && !digits.isEmpty()) {
                this.editText.setKeyListener(DigitsKeyListener.getInstance(digits));
            } else {
                this.editText.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));
            }

            this.editText.setText(String.valueOf(preference.getValue()));

            this.errorMessage = preference.getErrorText();
            if (this.errorMessage == null || this.errorMessage.isEmpty()) {
                String valueStr = preference.getRawValue();
                if (valueStr == null) {
                    valueStr = "";
                }
                this.errorMessage = getString(R.string.errorRange, this.minLength, this.maxLength, valueStr);
            }

            String prefix = preference.getPrefixText();
            this.summaryText.setText(prefix);
        }
    }

    /**
     * Empty, non-numeric or overflowing text fails isValidInteger and leaves the dialog open with
     * the error shown; the parse below repeats that check.
     */
    private void validateAndSave(AlertDialog dialog, View view) {
        String text = this.editText.getText().toString();
        if (!isValidInteger(text)) {
            this.inputLayout.setError(this.errorMessage);
            return;
        }

        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.inputLayout.setError(this.errorMessage);
            return;
        }

        if (!this.isInRange(value)) {
            this.inputLayout.setError(this.errorMessage);
        } else {
            NumberPreference pref = (NumberPreference) getPreference();
            if (pref == null) {
                return;
            }

            // A vetoed value is not stored, but the dialog still closes.
            if (pref.callChangeListener(value)) {
                pref.setValue(value);
            }

            dialog.dismiss();
        }
    }

    /**
     * Both ends are inclusive: with bounds 1 and 10, 10 passes and 11 fails.
     */
    protected boolean isInRange(int value) {
        return value >= this.minLength && value <= this.maxLength;
    }

    protected boolean isValidInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void setupPositiveButton() {
        // There is no dialog before it is shown. Replacing the listener keeps the dialog open when
        // validation fails.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(view -> validateAndSave(dialog, view));
    }
}
