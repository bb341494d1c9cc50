/*
 * Passes each Slider change to SliderPreferenceDialog.dispatchSliderChange with its dialog, which
 * moves the spinner only when the user dragged the slider.
 */
package app.preference.ui;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {
  public final SliderPreferenceDialog dialog;

  public SliderChangeListener(SliderPreferenceDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    SliderPreferenceDialog.dispatchSliderChange(this.dialog, slider, value, fromUser);
  }
}
