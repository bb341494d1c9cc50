/*
 * Extends the two-field dialog with a RangeSlider whose two thumbs track the lower and upper
 * values. bindPreference sets the slider's span, step and snapped thumbs, then runs the parent
 * binding for the text fields. A listener added in setupPositiveButton copies thumb moves into the
 * fields. The parent's positive click still validates and saves, and dismissing hides the
 * keyboard.
 */
package app.preference.ui;

import team.rapo.configurator.R;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.telmefen.uicommon.custom_preferences.DoubleRangePreference;


import java.util.ArrayList;
import java.util.List;

public class DoubleRangePreferenceDialog extends DoubleNumberPreferenceDialog {
    protected RangeSlider slider;
    protected TextInputEditText minEditText;
    protected TextInputEditText maxEditText;

    public static void onSliderChanged(DoubleRangePreferenceDialog dialog, @NonNull RangeSlider slider, float value, boolean fromUser) {
        dialog.updateFromSlider(slider, value, fromUser);
    }

    /**
     * Reads both thumbs from this dialog's slider and ignores the arguments. Values are cast to
     * int, so 12.7 shows as "12". Setting the text fires clearErrorWatcher and, in decimal mode,
     * the input filter.
     */
    private void updateFromSlider(@NonNull RangeSlider slider, float value, boolean fromUser) {
        List<Float> sliderValues = this.slider.getValues();
        float val0 = sliderValues.get(0);
        float val1 = sliderValues.get(1);
        minInput.setText(String.valueOf((int)val0));
        maxInput.setText(String.valueOf((int)val1));
    }

    public static DoubleRangePreferenceDialog newInstance(String key) {
        DoubleRangePreferenceDialog fragment = new DoubleRangePreferenceDialog();
        Bundle args = new Bundle(1);
        args.putString(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindDialogView(@NonNull View view) {
        // These views are looked up before super.onBindDialogView, because that call runs the
        // overriding bindPreference, which uses them.
        this.minEditText = view.findViewById(R.id.rangeMinText);
        this.maxEditText = view.findViewById(R.id.rangeMaxText);
        this.slider = view.findViewById(R.id.rangeSlider);
        super.onBindDialogView(view);
    }

    @Override
    protected void bindPreference() {
        DoubleRangePreference rangePref = (DoubleRangePreference) this.getPreference();

        this.minEditText.setText(String.valueOf(rangePref.getMinValue()));
        this.maxEditText.setText(String.valueOf(rangePref.getMaxValue()));

        this.slider.setValueTo(rangePref.getMaxValue());
        this.slider.setValueFrom(rangePref.getMinValue());
        this.slider.setStepSize((float) rangePref.getStep());

        int minValue = rangePref.getValue();
        int maxValue = rangePref.getSecondValue();

        // Values are snapped to the step grid starting at the minimum: with minimum 0 and step 5,
        // 7 and 23 become 5 and 20.
        int step = rangePref.getStep();
        // The grid starts at the slider's minimum, so offsets are measured from it.
        int base = (int) rangePref.getMinValue();
        // A value snaps down to its grid point. With base 10 and step 5, the value 23 has offset
        // 13 and remainder 3, so it becomes 20. A step of 0 or less leaves the values as stored.
        if (step > 0) {
            int diffMin = (minValue - base) % step;
            int diffMax = (maxValue - base) % step;
            minValue -= diffMin;
            maxValue -= diffMax;
        }

        ArrayList<Float> sliderValues = new ArrayList<>(2);
        sliderValues.add((float) minValue);
        sliderValues.add((float) maxValue);
        // The thumbs are set before any change listener is attached (one is added in onStart), so
        // this step does not rewrite the fields. super.bindPreference then fills the fields from
        // the stored values.
        this.slider.setValues(sliderValues);
        super.bindPreference();
    }

    @Override
    protected void setupPositiveButton() {
        super.setupPositiveButton();
        // Runs from onStart after the parent has replaced the positive button's listener.
        this.slider.addOnChangeListener(new RangeSliderChangeListener(this));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The slider's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(this.slider.getWindowToken(), 0);
    }
}
