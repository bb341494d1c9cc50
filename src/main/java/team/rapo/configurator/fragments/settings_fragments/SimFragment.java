package team.rapo.configurator.fragments.settings_fragments;

import android.os.Bundle;

import androidx.lifecycle.l0_2;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import app.tracker.MobileOperator;
import app.ui2.NavigationHelper;

import com.telmefen.uicommon.custom_preferences.ThemedEditTextPreference;

import ussd.answer.ApnConfig;
import ussd.answer.NetworkTypeAnswer;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.SimVM;

/**
 * Settings screen for two SIM slots plus priority and roaming. Every SIM0 handler passes index 0
 * to SimVM and every SIM1 handler passes 1, so a handler copied between slots must have that index
 * changed too.
 */
public class SimFragment extends HiltFragment {

    public SimFragment() {
        super(true);
    }

///  CONFIGURATION METHODS

    private void bindPriority() {
        priorityPref = ((ListPreference) f("lip_priority_sim"));
        // The three labels here and the three strings on the next line are paired by position.
        // onPriorityChanged runs Integer.parseInt on the chosen string and applyPriority turns the
        // level back with String.valueOf, so the strings must stay the plain decimals "0", "1" and
        // "2".
        priorityPref.e1(new String[]{i0(R.string.no_priority_message), "SIM0", "SIM1"});
        priorityPref.g1(new String[]{"0", "1", "2"});
        priorityPref.D0(this::onPriorityChanged);
    }


    private void bindRoaming() {
        roamingPref = ((SwitchPreferenceCompat) f("lip_roaming_config"));
        roamingPref.D0(this::onRoamingChanged);
    }

    private void bindSim0NetType() {
        sim0NetTypePref = ((ListPreference) f("lip_sim0_net_type"));
        sim0NetTypePref.D0(this::onSim0NetTypeChanged);
    }

    private void bindSim0Presets() {
        sim0PresetsPref = ((ListPreference) f("lip_sim0_presets"));
        sim0PresetsPref.D0(this::onSim0PresetsChanged);
    }

    private void bindSim0Apn() {
        sim0ApnPref = ((ThemedEditTextPreference) f("etp_sim0_apn"));
        sim0ApnPref.D0(this::onSim0ApnChanged);
    }

    private void bindSim0Login() {
        sim0LoginPref = ((ThemedEditTextPreference) f("etp_sim0_login"));
        sim0LoginPref.D0(this::onSim0LoginChanged);
    }

    private void bindSim0Password() {
        sim0PasswordPref = ((ThemedEditTextPreference) f("etp_sim0_password"));
        sim0PasswordPref.D0(this::onSim0PasswordChanged);
    }

    private void bindSim0Pin() {
        // The PIN preferences are not kept in fields and no observer in observeState refers to
        // them; only the change listener is attached.
        ThemedEditTextPreference pref = f("dnp_sim0_pin_val");
        pref.D0(this::onSim0PinChanged);
    }

    private void bindSim1NetType() {
        sim1NetTypePref = ((ListPreference) f("lip_sim1_net_type"));
        sim1NetTypePref.D0(this::onSim1NetTypeChanged);
    }

    private void bindSim1Presets() {
        sim1PresetsPref = ((ListPreference) f("lip_sim1_presets"));
        sim1PresetsPref.D0(this::onSim1PresetsChanged);
    }

    private void bindSim1Apn() {
        sim1ApnPref = ((ThemedEditTextPreference) f("etp_sim1_apn"));
        sim1ApnPref.D0(this::onSim1ApnChanged);
    }

    private void bindSim1Login() {
        sim1LoginPref = ((ThemedEditTextPreference) f("etp_sim1_login"));
        sim1LoginPref.D0(this::onSim1LoginChanged);
    }

    private void bindSim1Password() {
        sim1PasswordPref = ((ThemedEditTextPreference) f("etp_sim1_password"));
        sim1PasswordPref.D0(this::onSim1PasswordChanged);
    }

    private void bindSim1PinVal() {
        ThemedEditTextPreference pref = f("dnp_sim1_pin_val");
        pref.D0(this::onSim1PinChanged);
    }

    /**
     * These entries hold no value of their own; their handlers open WBListFragment with the list
     * type and slot as arguments.
     */
    private void bindSim0ListPrefs() {
        sim0WhiteListPref = f("sim0_ops_white_list_pref");
        sim0BlackListPref = f("sim0_ops_black_list_pref");

        sim0WhiteListPref.E0(this::openSim0WhiteList);
        sim0BlackListPref.E0(this::openSim0BlackList);
    }

    private void bindSim1ListPrefs() {
        sim1WhiteListPref = f("sim1_ops_white_list_pref");
        sim1BlackListPref = f("sim1_ops_black_list_pref");

        sim1WhiteListPref.E0(this::openSim1WhiteList);
        sim1BlackListPref.E0(this::openSim1BlackList);
    }

///  PREFERENCE LISTENER METHODS

    private boolean onRoamingChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setRoaming((Boolean) newValue);
        return true;
    }

    /**
     * newValue is cast straight to String; any other value type throws ClassCastException.
     */
    private boolean onSim0ApnChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).prependToValue(0, (String) newValue);
        return true;
    }

    private boolean onSim0LoginChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).appendToValue(0, (String) newValue);
        return true;
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-decimal value, so every value of the
     * lip_sim0_net_type list must be a decimal integer, the same form updateSim0NetType writes
     * back.
     */
    private boolean onSim0NetTypeChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setFlags(0, Integer.parseInt(((String) newValue)));
        return true;
    }

    private boolean onSim0PasswordChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).replaceValue(0, (String) newValue);
        return true;
    }

    private boolean onSim0PinChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setPin(0, (String) newValue);
        return true;
    }

    private boolean onSim0PresetsChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setCode(0, (String) newValue);
        return true;
    }

    /**
     * WB_LIST_BW_KEY is true for the white list and false for the black list, and SIM_NUM_KEY
     * carries the slot. WBListFragment reads both keys in createViewModel.
     */
    private boolean openSim0WhiteList(Preference preference) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("WB_LIST_BW_KEY", true);
        bundle.putInt("SIM_NUM_KEY", 0);
        NavigationHelper.navigate(this, R.id.action_simFragment_to_WBListFragment, bundle);
        return true;
    }

    private boolean openSim0BlackList(Preference preference) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("WB_LIST_BW_KEY", false);
        bundle.putInt("SIM_NUM_KEY", 0);
        NavigationHelper.navigate(this, R.id.action_simFragment_to_WBListFragment, bundle);
        return true;
    }

    private boolean onSim1ApnChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).prependToValue(1, (String) newValue);
        return true;
    }

    private boolean onSim1LoginChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).appendToValue(1, (String) newValue);
        return true;
    }

    private boolean onSim1NetTypeChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setFlags(1, Integer.parseInt(((String) newValue)));
        return true;
    }

    private boolean onSim1PasswordChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).replaceValue(1, (String) newValue);
        return true;
    }

    private boolean onSim1PinChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setPin(1, (String) newValue);
        return true;
    }

    private boolean onSim1PresetsChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setCode(1, (String) newValue);
        return true;
    }

    private boolean openSim1WhiteList(Preference preference) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("WB_LIST_BW_KEY", true);
        bundle.putInt("SIM_NUM_KEY", 1);
        NavigationHelper.navigate(this, R.id.action_simFragment_to_WBListFragment, bundle);
        return false;
    }

    private boolean openSim1BlackList(Preference preference) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("WB_LIST_BW_KEY", false);
        bundle.putInt("SIM_NUM_KEY", 1);
        NavigationHelper.navigate(this, R.id.action_simFragment_to_WBListFragment, bundle);
        return false;
    }

    /**
     * A non-numeric string throws NumberFormatException before SimVM is called, so no level is
     * stored.
     */
    private boolean onPriorityChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setLevel(Integer.parseInt((String) newValue));
        return true;
    }

    /**
     * Example: level 2 becomes "2", the value paired with "SIM1". A null Integer becomes the
     * string "null", which matches none of the three values.
     */
    private void applyPriority(Integer integer) {
        priorityPref.h1(String.valueOf(integer));
    }

    private void updateSim0NetType(NetworkTypeAnswer answer) {
        sim0NetTypePref.h1(String.valueOf(answer.getNetType()));
    }

    private void updateSim1NetType(NetworkTypeAnswer answer) {
        sim1NetTypePref.h1(String.valueOf(answer.getNetType()));
    }

    /**
     * Fills the SIM0 text fields from one ApnConfig, then picks the preset from the MobileOperator
     * that findByApn matches to that config.
     */
    private void applySim0Config(ApnConfig config) {
        sim0ApnPref.n1(config.getApn());
        sim0LoginPref.n1(config.getLogin());
        sim0PasswordPref.n1(config.getPassword());
        sim0PresetsPref.h1(MobileOperator.findByApn(config).name());
        sim0PresetsPref.y0(MobileOperator.valueOf(sim0PresetsPref.b1()).getIconResId());
    }

    private void applySim1Config(ApnConfig config) {
        sim1ApnPref.n1(config.getApn());
        sim1LoginPref.n1(config.getLogin());
        sim1PasswordPref.n1(config.getPassword());
        sim1PresetsPref.h1(MobileOperator.findByApn(config).name());
        sim1PresetsPref.y0(MobileOperator.valueOf(sim1PresetsPref.b1()).getIconResId());
    }

///  OVERRIDE METHODS

    @Override
    public void q2(Bundle savedInstanceState, String rootKey) {
        // The bind calls follow loading R.xml.sim_settings because they use the keys of that
        // resource. observeState later dereferences the fields they assign, such as roamingPref
        // and the list preferences, and throws NullPointerException if they are still null.
        y2(R.xml.sim_settings, rootKey);

        bindPriority();
        bindRoaming();
        bindSim0NetType();
        bindSim0Presets();
        bindSim0Apn();
        bindSim0Login();
        bindSim0Password();
        bindSim0Pin();
        bindSim0ListPrefs();
        bindSim1NetType();
        bindSim1Presets();
        bindSim1Apn();
        bindSim1Login();
        bindSim1Password();
        bindSim1PinVal();
        bindSim1ListPrefs();
    }

    /**
     * Both SIM categories share this one flag, which is false when getDeviceFeatures() returns
     * null.
     */
    private void updateCategoriesVisibility() {
        boolean isADM3xX = ((SimVM) viewModel).getDeviceFeatures() != null && ((SimVM) viewModel).getDeviceFeatures().hasAltitude();
        Preference sim0Category = ((PreferenceCategory) f("sim_settings_general_cat"));
        Preference sim1Category = ((PreferenceCategory) f("sim1_cat"));
        sim0Category.K0(isADM3xX);
        sim1Category.K0(isADM3xX);
    }

    @Override
    protected void observeState() {
        super.observeState();

        androidx.lifecycle.o_2 lifecycleOwner = o0();


        // Each flag is false when getDeviceFeatures() returns null, so without a feature set every
        // optional item below is treated as unsupported. The flags are read once per observeState
        // call; nothing here recomputes them.
        boolean isADM3xX = ((SimVM) viewModel).getDeviceFeatures() != null && ((SimVM) viewModel).getDeviceFeatures().hasAccelerometer();
        boolean isADM5xX = ((SimVM) viewModel).getDeviceFeatures() != null && ((SimVM) viewModel).getDeviceFeatures().isAdm500Compat();
        boolean canSetRoaming = ((SimVM) viewModel).getDeviceFeatures() != null && ((SimVM) viewModel).getDeviceFeatures().hasLongRange();

        roamingPref.K0(canSetRoaming);
        sim0WhiteListPref.K0(isADM3xX);
        sim0BlackListPref.K0(isADM3xX);
        sim1WhiteListPref.K0(isADM3xX);
        sim1BlackListPref.K0(isADM3xX);
        sim0NetTypePref.K0(isADM5xX);
        sim1NetTypePref.K0(isADM5xX);

        updateCategoriesVisibility();

        ((SimVM) viewModel).getSelectedIndex().h(lifecycleOwner, this::applyPriority);
        ((SimVM) viewModel).getStatusCode().h(lifecycleOwner, roamingPref::S0);
        ((SimVM) viewModel).getPrimaryValue().h(lifecycleOwner, this::applySim0Config);
        ((SimVM) viewModel).getSecondaryValue().h(lifecycleOwner, this::applySim1Config);
        ((SimVM) viewModel).getPrimaryFlags().h(lifecycleOwner, this::updateSim0NetType);
        ((SimVM) viewModel).getSecondaryFlags().h(lifecycleOwner, this::updateSim1NetType);
    }

///  VARIABLES BELOW
    private SwitchPreferenceCompat roamingPref;
    private ListPreference sim0NetTypePref;
    private ListPreference sim0PresetsPref;
    private ThemedEditTextPreference sim0ApnPref;
    private ThemedEditTextPreference sim0LoginPref;
    private ThemedEditTextPreference sim0PasswordPref;
    private Preference sim0WhiteListPref;
    private Preference sim0BlackListPref;
    private ListPreference sim1NetTypePref;
    private ListPreference sim1PresetsPref;
    private ThemedEditTextPreference sim1ApnPref;
    private ThemedEditTextPreference sim1LoginPref;
    private ThemedEditTextPreference sim1PasswordPref;
    private Preference sim1WhiteListPref;
    private Preference sim1BlackListPref;
    private ListPreference priorityPref;

    @Override
    protected SimVM createViewModel() {
        return new l0_2(this).a(SimVM.class);
    }
}
