/*
 * Preference screen for the discrete mode and borders of input 0 and, when AppSettings reports a
 * second input, input 1. o2 loads R.xml.input_settings through w2 and binds the input-0 switch and
 * range. It binds the input-1 controls only if updateCategory returns true. Each change handler
 * passes the new value and its index to InputVM and returns true. Values coming back from InputVM
 * are written into the same preferences by the observe handlers.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.telmefen.uicommon.custom_preferences.DoubleRangePreference;

import ranges.FalseRangeData;
import ranges.TrueRangeData;
import settings.AppSettings;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.InputVM;

public class InputFragment extends BaseSettingsFragment<InputVM> {

    private DoubleRangePreference borders0Preference;
    private DoubleRangePreference borders1Preference;

    private SwitchPreferenceCompat discreteSwitch0;
    private SwitchPreferenceCompat discreteSwitch1;

    public InputFragment() {
        super(true);
    }

    //returns true if second cat is visible
    private boolean updateCategory(){
        // The same AppSettings check guards binding here and observer registration in observeData.
        // As a result, input-1 observers are only added when discreteSwitch1 and
        // borders1Preference were looked up.
        boolean isSecondCatVisible = AppSettings.hasSecondInput();
        ((PreferenceCategory)d("cat_in_1")).c1(isSecondCatVisible);
        return isSecondCatVisible;
    }

    private void bindDiscreteSwitch0(){
        discreteSwitch0 = (SwitchPreferenceCompat)d("sw_as_discrete_0");
        discreteSwitch0.V0(this::onDiscrete0Changed);
    }

    private void bindDiscreteSwitch1(){
        discreteSwitch1 = (SwitchPreferenceCompat)d("sw_as_discrete_1");
        discreteSwitch1.V0(this::onDiscrete1Changed);
    }

    private void bindBorders0(){
        borders0Preference = (DoubleRangePreference)d("dr_input_borders_0");
        borders0Preference.V0(this::onBorders0Changed);
    }

    private void bindBorders1(){
        borders1Preference = (DoubleRangePreference)d("dr_input_borders_1");
        borders1Preference.V0(this::onBorders1Changed);
    }

    private boolean onDiscrete0Changed(Preference p, Object newValue){
        // newValue is cast to Boolean and unboxed; a value of any other type throws
        // ClassCastException, and null throws NullPointerException.
        boolean isChecked = (boolean)newValue;
        viewModel.setDiscrete(isChecked, 0);
        return true;
    }

    private boolean onDiscrete1Changed(Preference p, Object newValue){
        boolean isChecked = (boolean)newValue;
        viewModel.setDiscrete(isChecked, 1);
        return true;
    }

    private boolean onBorders0Changed(Preference p, Object newValue){
        // The cast to Pair<Integer, Integer> is unchecked. In InputVM.applyBorders, first becomes
        // the false-range border and second the true-range border.
        final Pair<Integer, Integer> borders = (Pair<Integer, Integer>) newValue;
        viewModel.applyBorders(borders, 0);
        return true;
    }

    private boolean onBorders1Changed(Preference p, Object newValue){
        final Pair<Integer, Integer> borders = (Pair<Integer, Integer>) newValue;
        viewModel.applyBorders(borders, 1);
        return true;
    }

    //region observe handlers

    private void applyBorders0Low(FalseRangeData data) {
        // False-range borders set the low end of the range preference and true-range borders the
        // high end, matching how applyBorders splits the pair.
        borders0Preference.setLowValue(data.getBorder());
    }

    private void applyBorders0High(TrueRangeData data) {
        borders0Preference.setHighValue(data.getBorder());
    }

    private void applyBorders1Low(FalseRangeData data) {
        borders1Preference.setLowValue(data.getBorder());
    }

    private void applyBorders1High(TrueRangeData data) {
        borders1Preference.setHighValue(data.getBorder());
    }

    //endregion

    @Override
    protected void observeData() {
        super.observeData();

        LifecycleOwner owner = this.n0();

        // discreteSwitch0::k1 evaluates the field at this point, so the bind methods must already
        // have run; a null receiver throws NullPointerException.
        viewModel.getDiscreteData0().h(owner, discreteSwitch0::k1);
        viewModel.getFalseData0().h(owner, this::applyBorders0Low);
        viewModel.getTrueData0().h(owner, this::applyBorders0High);

        if(AppSettings.hasSecondInput()) {
            viewModel.getDiscreteData1().h(owner, discreteSwitch1::k1);
            viewModel.getFalseData1().h(owner, this::applyBorders1Low);
            viewModel.getTrueData1().h(owner, this::applyBorders1High);
        }
    }

    @Override
    protected InputVM createViewModel() {
        return new ViewModelProvider(this).get(InputVM.class);
    }

    @Override
    public void o2(Bundle bundle, String s) {
        w2(R.xml.input_settings, s);

        bindDiscreteSwitch0();
        bindBorders0();

        if(updateCategory()) {
            bindDiscreteSwitch1();
            bindBorders1();
        }
    }
}
