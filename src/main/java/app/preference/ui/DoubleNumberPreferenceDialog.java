/*
 * Edits a pair of integers, a lower and an upper value, in two text fields and writes them to a
 * DoubleNumberPreference once the positive button's checks pass. For a decimal preference, values
 * are kept as hundredths: the fields show two decimals, filterInput shapes typed text, and the
 * positive click multiplies by 100 and rounds. onBindDialogView finds the views and calls
 * bindPreference, which loads the bounds, helper texts, error message and current values. onStart
 * then shows the keyboard and takes over the positive button. minValue, maxValue, isFloat and
 * isOrdered are set during binding and read during validation.
 */
package app.preference.ui;

import team.rapo.configurator.R;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telmefen.uicommon.custom_preferences.DoubleNumberPreference;


import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DoubleNumberPreferenceDialog extends PreferenceDialogFragmentCompat {
    /**
     * Bounds copied from the preference, in hundredths when isFloat is set; isValidRange compares
     * the parsed entries against them.
     */
    protected int minValue;
    protected int maxValue;
    protected TextView summaryView;
    protected TextInputLayout minInputLayout;
    protected TextInputEditText minInput;
    protected TextInputLayout maxInputLayout;
    protected TextInputEditText maxInput;
    /**
     * Set on the field layouts when a check fails; it is the preference's error text, or a range
     * message built in bindPreference.
     */
    protected String errorMessage;
    boolean isFloat;
    /**
     * When set, isValidRange also requires the lower entry to be strictly below the upper one;
     * bindPreference reads it from the preference's isShowValue.
     */
    boolean isOrdered;
    private int decimalPosition;
    /**
     * Added to both inputs, so any edit in either field clears the errors on both layouts. A range
     * error marks both fields, and fixing one value removes both marks.
     */
    protected final TextWatcher clearErrorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence c, int i, int i2, int i3) {}

        @Override
        public void onTextChanged(CharSequence c, int i, int i2, int i3) {
            if (minInputLayout.getError() != null) {
                minInputLayout.setErrorEnabled(false);
            }
            if (maxInputLayout.getError() != null) {
                maxInputLayout.setErrorEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    // Inserts the decimal point automatically and allows at most two digits after it.
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A replacement of a selected range, including a deletion, is accepted unchanged.
        // Returning null keeps the typed source and returning "" drops it.
        if (dstart != dend) {
            return null;
        }

        String currentText = dest.toString();

        // A second point is refused; the first point is accepted wherever it is typed.
        if (source.equals(".")) {
            if (currentText.contains(".")) {
                return "";
            }
            this.decimalPosition = dstart;
            return null;
        }

        int i = currentText.indexOf('.');
        // Once the point position is known, a third decimal is rejected. With the point at 1 in
        // "1.2", an insert at 3 passes and an insert at 4 is dropped. A missing point or a point
        // at 0 counts as unknown.
        if (i > 0 && dstart > i + 2) {
            return "";
        }

        // A leading sign shifts the automatic point by one place. In "-1" a digit typed at 2
        // becomes digit plus point, giving "-12.". In "-12", which has no point, a digit at 3 gets
        // a point put in front, giving "-12.3".
        if (currentText.startsWith("-")) {
            if (source.equals("-")) {
                return "";
            }
            if (source.equals(".") || currentText.contains(".")) {
                return null;
            }
            if (dstart == 2) {
                this.decimalPosition = dstart + 1;
                return source + ".";
            } else if (dstart == 3) {
                this.decimalPosition = dstart;
                return "." + source;
            }
            return null;
        } else {
            // With no point present, a digit typed at 1 is returned with a point after it, so "1"
            // then "2" gives "12.". In text such as "12" a digit at 2 becomes ".3", giving "12.3".
            // Other positions pass unchanged.
            if (source.equals(".") || currentText.contains(".")) {
                return null;
            }
            if (dstart == 1) {
                this.decimalPosition = dstart + 1;
                return source + ".";
            } else if (dstart == 2) {
                this.decimalPosition = dstart;
                return "." + source;
            }
            return null;
        }
    }

    /**
     * Called through post from onStart, so it runs after the field has been laid out and focused.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(minInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Runs in place of the default button handling, so the dialog stays open on any error and is
     * dismissed only here. Checks run in order: the lower field, the upper field, then the range.
     * The first failure marks its layout and stops the checks.
     */
    private void onPositiveClick(AlertDialog dialog, View view) {
        String minTextRaw = minInput.getText().toString();
        String maxTextRaw = maxInput.getText().toString();

        if (!isNumeric(minTextRaw)) {
            minInputLayout.setError(errorMessage);
            return;
        }

        if (!isNumeric(maxTextRaw)) {
            maxInputLayout.setError(errorMessage);
            return;
        }

        // Decimal entries become hundredths, and rounding absorbs float error. "12.34" times 100
        // is about 1233.9999 as a float, which rounds to 1234 instead of truncating to 1233.
        int minValue = isFloat ? Math.round(Float.parseFloat(minTextRaw) * 100) : Integer.parseInt(minTextRaw);
        int maxValue = isFloat ? Math.round(Float.parseFloat(maxTextRaw) * 100) : Integer.parseInt(maxTextRaw);

        if (!isValidRange(minValue, maxValue)) {
            minInputLayout.setError(errorMessage);
            maxInputLayout.setError(errorMessage);
            return;
        }

        DoubleNumberPreference pref = (DoubleNumberPreference) getPreference();
        if (pref == null) return;

        // The change listener can veto the pair, in which case nothing is stored, but the dialog
        // is dismissed either way.
        if (pref.callChangeListener(new Pair<>(minValue, maxValue))) {
            pref.setValue(minValue);
            pref.setSecondValue(maxValue);
        }

        dialog.dismiss();
    }

    public static DoubleNumberPreferenceDialog newInstance(String key) {
        DoubleNumberPreferenceDialog fragment = new DoubleNumberPreferenceDialog();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saving is done in onPositiveClick, so closing the dialog does nothing more.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {}

    /**
     * Only the first value is checked against minValue and only the second against maxValue. With
     * isOrdered they must also strictly increase, so 500 and 500 fail.
     */
    private boolean isValidRange(int value1, int value2) {
        boolean inBounds = value1 >= minValue && value2 <= maxValue;
        if (!isOrdered) {
            return inBounds;
        }
        return inBounds && value1 < value2;
    }

    /**
     * Null or empty text fails. Otherwise the text must parse as a float in decimal mode or as an
     * int, so in integer mode "99999999999" fails on overflow.
     */
    private boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        try {
            if (isFloat)
                Float.parseFloat(str);
            else
                Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onBindDialogView(@NonNull View view) {
        super.onBindDialogView(view);
        DoubleNumberPreference preference = (DoubleNumberPreference)getPreference();
        // isFloat is set before bindPreference runs, because that method uses it for scaling and
        // for choosing the filters.
        isFloat = preference.isDecimal();
        this.summaryView = view.findViewById(R.id.dialogMessage);
        this.minInputLayout = view.findViewById(R.id.firstInputLayout);
        this.minInput = view.findViewById(R.id.firstInput);
        this.minInput.addTextChangedListener(this.clearErrorWatcher);

        this.maxInputLayout = view.findViewById(R.id.secondInputLayout);
        this.maxInput = view.findViewById(R.id.secondInput);
        this.maxInput.addTextChangedListener(this.clearErrorWatcher);

        bindPreference();
        // Focuses the lower field; showKeyboard later opens the keyboard for this field.
        this.minInput.requestFocusFromTouch();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        // Builds a custom title from the preference's dialog title and, if present, its icon.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_header, null);
        TextView titleTextView = view.findViewById(R.id.dialogTitle);
        titleTextView.setText(getPreference().getDialogTitle());

        Drawable icon = getPreference().getDialogIcon();
        if (icon != null) {
            ImageView iconView = view.findViewById(R.id.dialogIcon);
            iconView.setImageDrawable(icon);
        }

        builder.setCustomTitle(view);
    }

    protected void bindPreference() {
        DoubleNumberPreference preference = (DoubleNumberPreference)getPreference();
        if (preference != null) {
            this.isOrdered = preference.isShowValue();
            this.minValue = preference.getMinValue();
            this.maxValue = preference.getMaxValue();
            // Decimal limits are stored as hundredths and shown in units.
            int shownMin = isFloat ? minValue / 100 : minValue;
            // Integer division drops the fraction, so a limit of 15050 hundredths is shown as 150.
            int shownMax = isFloat ? maxValue / 100 : maxValue;

            this.minInputLayout.setHint(preference.getHint());

            String helperText = preference.getHelperText();
            if (helperText == null || helperText.isEmpty()) {
                String valueStr = preference.getRawValue();
                if (valueStr == null) {
                    valueStr = "";
                }

                // && binds tighter than ||, so both branches test the same limit of 100000 units,
                // which is 10000000 in hundredths. Below that the helper shows the full range;
                // otherwise it shows only the minimum.
                if (isFloat && (maxValue < 10000000) || !isFloat && (maxValue < 100000)) {
                    helperText = getString(R.string.helperWithRange, shownMin, shownMax, valueStr);
                } else {
                    helperText = getString(R.string.helperWithMin, shownMin, valueStr);
                }
            }
            minInputLayout.setHelperText(helperText);

            // The upper field takes its hint from getMinLabel and its helper from getMaxLabel,
            // with the same range-based fallback as the lower field.
            maxInputLayout.setHint(preference.getMinLabel());
            String minLabel = preference.getMaxLabel();
            if (minLabel == null || minLabel.isEmpty()) {
                String valueStr = preference.getRawValue();
                if (valueStr == null) {
                    valueStr = "";
                }

                if (isFloat && (maxValue < 10000000) || !isFloat && (maxValue < 100000)) {
                    minLabel = getString(R.string.helperWithRange, shownMin, shownMax, valueStr);
                } else {
                    minLabel = getString(R.string.helperWithMin, shownMin, valueStr);
                }
            }
            maxInputLayout.setHelperText(minLabel);

            errorMessage = preference.getErrorText();
            if (errorMessage == null || errorMessage.isEmpty()) {
                String rawStr = preference.getRawValue();
                if (rawStr == null) {
                    rawStr = "";
                }
                errorMessage = getString(R.string.errorRange, shownMin, shownMax, rawStr);
            }

            String prefix = preference.getPrefixText();
            summaryView.setText(prefix);

            // The separator is forced to '.' so the formatted text matches the key listener's
            // characters and Float.parseFloat in any locale.
            if (isFloat) {
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                dfs.setDecimalSeparator('.');
                DigitsKeyListener numberKeyListener = DigitsKeyListener.getInstance("-0123456789.");
                minInput.setFilters(new InputFilter[]{decimalFilter});
                maxInput.setFilters(new InputFilter[]{decimalFilter});
                minInput.setKeyListener(numberKeyListener);
                maxInput.setKeyListener(numberKeyListener);

                DecimalFormat decFormat = new DecimalFormat("#0.00", dfs);
                // Stored hundredths are shown with two decimals: 1250 becomes "12.50" and 5
                // becomes "0.05".
                minInput.setText(decFormat.format(preference.getValue() / 100.0f));
                maxInput.setText(decFormat.format(preference.getSecondValue() / 100.0f));

                CharSequence minText = minInput.getText().toString();
                // The scan starts at index 1, so a point at index 0 is never recorded.
                for (int i = 1; i < minText.length(); i++) {
                    if (minText.charAt(i) == '.') {
                        decimalPosition = i;
                        break;
                    }
                }

                // A zero value is selected in full so the first typed character replaces it.
                if (minText.equals("0.00")) minInput.selectAll();

            } else {
                // Integer mode shows the raw values and installs no filter.
                minInput.setText(String.valueOf(preference.getValue()));
                maxInput.setText(String.valueOf(preference.getSecondValue()));
            }
        }
    }

    /**
     * Adapts filterInput to InputFilter; it is set on the fields only in decimal mode.
     */
    private final InputFilter decimalFilter = this::filterInput;

    /**
     * Setting the button's own listener after the dialog is shown stops AlertDialog's automatic
     * dismissal. The method returns early when there is no dialog.
     */
    protected void setupPositiveButton() {
        AlertDialog dialog = (AlertDialog)getDialog();
        if (dialog == null)
            return;

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(view ->
                onPositiveClick(dialog, view));
    }

    @Override
    public void onStart() {
        super.onStart();
        // setupPositiveButton comes after super.onStart, which shows the dialog, because the
        // buttons exist only after that. The keyboard request is posted so it runs after layout.
        this.minInput.post(this::showKeyboard);
        setupPositiveButton();
    }
}
