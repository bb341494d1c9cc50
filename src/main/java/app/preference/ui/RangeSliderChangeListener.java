/*
 * Forwards each value change of a RangeSlider to the static
 * DoubleRangePreferenceDialog.onSliderChanged, together with the dialog it was built with.
 */
package app.preference.ui;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderChangeListener implements RangeSlider.OnChangeListener {
    public final DoubleRangePreferenceDialog dialog;

    public RangeSliderChangeListener(DoubleRangePreferenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
        DoubleRangePreferenceDialog.onSliderChanged(dialog, slider, value, fromUser);
    }
}
