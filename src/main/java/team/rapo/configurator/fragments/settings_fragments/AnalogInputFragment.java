/*
 * Edits two analog inputs, numbered 0 and 1, and keeps them synchronised with AnalogInputVM. Each
 * input has a discrete-mode switch and a pair of input borders. onCreatePreferences binds the four
 * preferences to handlers that forward each new value together with its input index.
 * observeViewModel hides the second input's category and skips its observers unless a device is
 * set and its features report a second SIM. Each border pair arrives from the view model as two
 * separate streams, one for each end, and these are written into the first and second values of
 * the DoubleRangePreference.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.telmefen.uicommon.custom_preferences.DoubleRangePreference;

import impulse.answer.FalseParams;
import impulse.answer.TrueParams;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.AnalogInputVM;

/**
 * Fragment for Analog input settings
 */
public class AnalogInputFragment extends Hilt_AnalogInputFragment {
    private SwitchPreferenceCompat switchDiscrete0;
    private SwitchPreferenceCompat switchDiscrete1;
    private DoubleRangePreference inputBorders0;
    private DoubleRangePreference inputBorders1;

    /**
     * The second input's category is visible only when a device is set and hasSecondSim is true.
     * The null check comes first, so getDeviceFeatures is never called without a device.
     */
    private void updateInputCategory() {
        boolean visible = ((AnalogInputVM) viewModel).getDevice() != null
                && ((AnalogInputVM) viewModel).getDeviceFeatures().hasSecondSim();
        final PreferenceCategory category = findPreference("cat_in_1");
        category.setVisible(visible);
    }

    /**
     * Binds discrete switch 0
     */
    private void bindSwitchDiscrete0Pref() {
        switchDiscrete0 = findPreference("sw_as_discrete_0");
        switchDiscrete0.setOnPreferenceChangeListener(this::onSwitchDiscrete0Changed);
    }

    /**
     * Binds discrete switch 1
     */
    private void bindSwitchDiscrete1Pref() {
        switchDiscrete1 = findPreference("sw_as_discrete_1");
        switchDiscrete1.setOnPreferenceChangeListener(this::onSwitchDiscrete1Changed);
    }

    /**
     * Binds input borders 0
     */
    private void bindInputBorders0Pref() {
        inputBorders0 = findPreference("dr_input_borders_0");
        inputBorders0.setOnPreferenceChangeListener(this::onInputBorders0Changed);
    }

    /**
     * Binds input borders 1
     */
    private void bindInputBorders1Pref() {
        inputBorders1 = findPreference("dr_input_borders_1");
        inputBorders1.setOnPreferenceChangeListener(this::onInputBorders1Changed);
    }

    /**
     * The switch delivers a Boolean, which setDefaultRange receives with input index 0; the
     * handler for input 1 below is the same apart from the index.
     */
    private boolean onSwitchDiscrete0Changed(Preference preference, Object value) {
        ((AnalogInputVM) viewModel).setDefaultRange((Boolean) value, 0);
        return true;
    }

    private boolean onSwitchDiscrete1Changed(Preference preference, Object value) {
        ((AnalogInputVM) viewModel).setDefaultRange((Boolean) value, 1);
        return true;
    }

    /**
     * DoubleRangePreference delivers its borders as an androidx Pair, which is passed unchanged to
     * applyBorders with the input index.
     */
    private boolean onInputBorders0Changed(Preference preference, Object value) {
        ((AnalogInputVM) viewModel).applyBorders((androidx.core.util.Pair) value, 0);
        return true;
    }

    private boolean onInputBorders1Changed(Preference preference, Object value) {
        ((AnalogInputVM) viewModel).applyBorders((androidx.core.util.Pair) value, 1);
        return true;
    }


    /**
     * A FalseParams update sets the first value of range 0 from getMax, and applyInputBorders0Max
     * sets the second value from the TrueParams getMin. Both streams must emit before the range is
     * filled.
     */
    private void applyInputBorders0Min(FalseParams params) {
        inputBorders0.setValue(params.getMax());
    }

    private void applyInputBorders0Max(TrueParams params) {
        inputBorders0.setSecondValue(params.getMin());
    }

    /**
     * Same mapping for input 1; these are observed only when the second input is shown.
     */
    private void applyInputBorders1Min(FalseParams params) {
        inputBorders1.setValue(params.getMax());
    }

    private void applyInputBorders1Max(TrueParams params) {
        inputBorders1.setSecondValue(params.getMin());
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        final LifecycleOwner owner = getViewLifecycleOwner();

        // Runs on each observeViewModel call, so the category's visibility follows the device that
        // is set at that time.
        updateInputCategory();

        ((AnalogInputVM) viewModel).getValidityZero().observe(owner, switchDiscrete0::setChecked);
        ((AnalogInputVM) viewModel).getInFalseDataZero().observe(owner, this::applyInputBorders0Min);
        ((AnalogInputVM) viewModel).getInTrueDataZero().observe(owner, this::applyInputBorders0Max);
        // Repeats the condition from updateInputCategory, so input 1's preferences are updated
        // from the view model only while its category can be shown.
        if (((AnalogInputVM) viewModel).getDevice() != null
                && ((AnalogInputVM) viewModel).getDeviceFeatures().hasSecondSim()) {
            ((AnalogInputVM) viewModel).getValidityOne().observe(owner, switchDiscrete1::setChecked);
            ((AnalogInputVM) viewModel).getInFalseDataOne().observe(owner, this::applyInputBorders1Min);
            ((AnalogInputVM) viewModel).getInTrueDataOne().observe(owner, this::applyInputBorders1Max);
        }
    }

    @Override
    protected AnalogInputVM createViewModel() {
        return new ViewModelProvider(this)
                .get(AnalogInputVM.class);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.analog_input_settings, rootKey);

        // The binds can run in any order, but each needs its key to exist in
        // analog_input_settings.
        bindSwitchDiscrete0Pref();
        bindInputBorders0Pref();
        bindSwitchDiscrete1Pref();
        bindInputBorders1Pref();
    }

    public AnalogInputFragment() {
        super(true);
    }
}
