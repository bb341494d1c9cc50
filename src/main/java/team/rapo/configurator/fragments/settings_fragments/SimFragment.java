/*
 * Preference screen for two SIM slots plus a shared priority setting, backed by SimVM.
 * onCreatePreferences inflates R.xml.sim_settings and runs the bind methods. These store each
 * preference in a field and attach listeners that push user edits into the view model with slot
 * index 0 or 1. observeViewModel sets visibility from the device features and observes the view
 * model's LiveData, writing values back into the same preferences. It therefore needs the fields
 * bound first. The white and black list rows navigate to WBListFragment, with the slot and list
 * type passed in a bundle.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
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

public class SimFragment extends BaseSimFragment {

    public SimFragment() {
        super(true);
    }

///  CONFIGURATION METHODS

    private void bindPriority() {
        // Entry values are positions: "0" means no priority, "1" SIM0 and "2" SIM1.
        // onPriorityChanged parses the chosen string, so picking SIM1 calls setLevel(2).
        priorityPref = ((ListPreference) findPreference("lip_priority_sim"));
        priorityPref.setEntries(new String[]{getString(R.string.no_priority_message), "SIM0", "SIM1"});
        priorityPref.setEntryValues(new String[]{"0", "1", "2"});
        // Method references keep this fragment as the listener, so the viewModel field is read at
        // change time, not at bind time.
        priorityPref.setOnPreferenceChangeListener(this::onPriorityChanged);
    }


    private void bindRoaming() {
        // Roaming edits go to setRoamingAllowed as a Boolean; the switch is set back from
        // getStatusCode in observeViewModel.
        roamingPref = ((SwitchPreferenceCompat) findPreference("lip_roaming_config"));
        roamingPref.setOnPreferenceChangeListener(this::onRoamingChanged);
    }

    private void bindSim0NetType() {
        sim0NetTypePref = ((ListPreference) findPreference("lip_sim0_net_type"));
        sim0NetTypePref.setOnPreferenceChangeListener(this::onSim0NetTypeChanged);
    }

    private void bindSim0Presets() {
        sim0PresetsPref = ((ListPreference) findPreference("lip_sim0_presets"));
        sim0PresetsPref.setOnPreferenceChangeListener(this::onSim0PresetsChanged);
    }

    private void bindSim0Apn() {
        sim0ApnPref = ((ThemedEditTextPreference) findPreference("etp_sim0_apn"));
        sim0ApnPref.setOnPreferenceChangeListener(this::onSim0ApnChanged);
    }

    private void bindSim0Login() {
        sim0LoginPref = ((ThemedEditTextPreference) findPreference("etp_sim0_login"));
        sim0LoginPref.setOnPreferenceChangeListener(this::onSim0LoginChanged);
    }

    private void bindSim0Password() {
        sim0PasswordPref = ((ThemedEditTextPreference) findPreference("etp_sim0_password"));
        sim0PasswordPref.setOnPreferenceChangeListener(this::onSim0PasswordChanged);
    }

    private void bindSim0Pin() {
        // The PIN preference is not kept in a field; only its listener is attached, and
        // observeViewModel writes no PIN value back.
        ThemedEditTextPreference pref = findPreference("dnp_sim0_pin_val");
        pref.setOnPreferenceChangeListener(this::onSim0PinChanged);
    }

    private void bindSim1NetType() {
        sim1NetTypePref = ((ListPreference) findPreference("lip_sim1_net_type"));
        sim1NetTypePref.setOnPreferenceChangeListener(this::onSim1NetTypeChanged);
    }

    private void bindSim1Presets() {
        sim1PresetsPref = ((ListPreference) findPreference("lip_sim1_presets"));
        sim1PresetsPref.setOnPreferenceChangeListener(this::onSim1PresetsChanged);
    }

    private void bindSim1Apn() {
        sim1ApnPref = ((ThemedEditTextPreference) findPreference("etp_sim1_apn"));
        sim1ApnPref.setOnPreferenceChangeListener(this::onSim1ApnChanged);
    }

    private void bindSim1Login() {
        sim1LoginPref = ((ThemedEditTextPreference) findPreference("etp_sim1_login"));
        sim1LoginPref.setOnPreferenceChangeListener(this::onSim1LoginChanged);
    }

    private void bindSim1Password() {
        sim1PasswordPref = ((ThemedEditTextPreference) findPreference("etp_sim1_password"));
        sim1PasswordPref.setOnPreferenceChangeListener(this::onSim1PasswordChanged);
    }

    private void bindSim1PinVal() {
        ThemedEditTextPreference pref = findPreference("dnp_sim1_pin_val");
        pref.setOnPreferenceChangeListener(this::onSim1PinChanged);
    }

    private void bindSim0ListPrefs() {
        // Plain Preference rows used as buttons: clicking them opens WBListFragment instead of
        // editing a value.
        sim0WhiteListPref = findPreference("sim0_ops_white_list_pref");
        sim0BlackListPref = findPreference("sim0_ops_black_list_pref");

        sim0WhiteListPref.setOnPreferenceClickListener(this::openSim0WhiteList);
        sim0BlackListPref.setOnPreferenceClickListener(this::openSim0BlackList);
    }

    private void bindSim1ListPrefs() {
        sim1WhiteListPref = findPreference("sim1_ops_white_list_pref");
        sim1BlackListPref = findPreference("sim1_ops_black_list_pref");

        sim1WhiteListPref.setOnPreferenceClickListener(this::openSim1WhiteList);
        sim1BlackListPref.setOnPreferenceClickListener(this::openSim1BlackList);
    }

///  PREFERENCE LISTENER METHODS

    private boolean onRoamingChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setRoamingAllowed((Boolean) newValue);
        // Returning true lets the preference keep the new value; every change listener in this
        // class returns true.
        return true;
    }

    /**
     * The first argument is the slot (0 here, 1 in the SIM1 handlers); the text is passed as
     * entered, and the view model call decides how it is stored.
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
     * Integer.parseInt throws NumberFormatException if the selected entry value is not a decimal
     * integer; the entry values come from the XML resource.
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

    private boolean openSim0WhiteList(Preference preference) {
        Bundle bundle = new Bundle();
        // WB_LIST_BW_KEY becomes WBListFragment's inverted flag, and SIM_NUM_KEY selects the slot.
        // Without any arguments, WBListFragment falls back to slot 0 and true.
        bundle.putBoolean("WB_LIST_BW_KEY", true);
        bundle.putInt("SIM_NUM_KEY", 0);
        NavigationHelper.navigate(this, R.id.action_simFragment_to_WBListFragment, bundle);
        // Returning true marks the click as handled.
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
        // The SIM1 list handlers return false, so the click is reported as not handled; navigation
        // has already been requested either way.
        return false;
    }

    private boolean openSim1BlackList(Preference preference) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("WB_LIST_BW_KEY", false);
        bundle.putInt("SIM_NUM_KEY", 1);
        NavigationHelper.navigate(this, R.id.action_simFragment_to_WBListFragment, bundle);
        return false;
    }

    private boolean onPriorityChanged(Preference preference, Object newValue) {
        ((SimVM) viewModel).setLevel(Integer.parseInt((String) newValue));
        return true;
    }

    private void applyPriority(Integer integer) {
        // String.valueOf maps the level back to an entry value, so 1 selects "SIM0". Setting the
        // value from code does not invoke the change listener, so this does not loop back into
        // setLevel.
        priorityPref.setValue(String.valueOf(integer));
    }

    private void updateSim0NetType(NetworkTypeAnswer answer) {
        // The net type is written as a string so it can match the list's entry values.
        sim0NetTypePref.setValue(String.valueOf(answer.getNetType()));
    }

    private void updateSim1NetType(NetworkTypeAnswer answer) {
        sim1NetTypePref.setValue(String.valueOf(answer.getNetType()));
    }

    /**
     * Fills the three edit fields from the config, then picks the preset with
     * MobileOperator.findByApn and stores the operator's name as the list value.
     */
    private void applySim0Config(ApnConfig config) {
        sim0ApnPref.setText(config.getApn());
        sim0LoginPref.setText(config.getLogin());
        sim0PasswordPref.setText(config.getPassword());
        sim0PresetsPref.setValue(MobileOperator.findByApn(config).name());
        // valueOf reverses the name() just stored, so the icon belongs to the operator found from
        // the APN.
        sim0PresetsPref.setIcon(MobileOperator.valueOf(sim0PresetsPref.getValue()).getIconResId());
    }

    private void applySim1Config(ApnConfig config) {
        sim1ApnPref.setText(config.getApn());
        sim1LoginPref.setText(config.getLogin());
        sim1PasswordPref.setText(config.getPassword());
        sim1PresetsPref.setValue(MobileOperator.findByApn(config).name());
        sim1PresetsPref.setIcon(MobileOperator.valueOf(sim1PresetsPref.getValue()).getIconResId());
    }

///  OVERRIDE METHODS

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come before the bind calls, because findPreference only finds keys from this
        // inflated resource.
        setPreferencesFromResource(R.xml.sim_settings, rootKey);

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

    private void updateCategoriesVisibility() {
        // Both the general category and the SIM1 category follow hasAltitude; with no device
        // features, both are hidden.
        boolean isADM3xX = ((SimVM) viewModel).getDeviceFeatures() != null && ((SimVM) viewModel).getDeviceFeatures().hasAltitude();
        Preference sim0Category = ((PreferenceCategory) findPreference("sim_settings_general_cat"));
        Preference sim1Category = ((PreferenceCategory) findPreference("sim1_cat"));
        sim0Category.setVisible(isADM3xX);
        sim1Category.setVisible(isADM3xX);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        // Observers use the view's lifecycle, so they stop when the view is destroyed and do not
        // pile up when it is recreated.
        androidx.lifecycle.LifecycleOwner lifecycleOwner = getViewLifecycleOwner();


        // Device features are read once per call; null features hide roaming, the list rows and
        // the net-type choices.
        boolean isADM3xX = ((SimVM) viewModel).getDeviceFeatures() != null && ((SimVM) viewModel).getDeviceFeatures().hasAccelerometer();
        boolean isADM5xX = ((SimVM) viewModel).getDeviceFeatures() != null && ((SimVM) viewModel).getDeviceFeatures().isAdm500Compat();
        boolean canSetRoaming = ((SimVM) viewModel).getDeviceFeatures() != null && ((SimVM) viewModel).getDeviceFeatures().hasLongRange();

        roamingPref.setVisible(canSetRoaming);
        sim0WhiteListPref.setVisible(isADM3xX);
        sim0BlackListPref.setVisible(isADM3xX);
        sim1WhiteListPref.setVisible(isADM3xX);
        sim1BlackListPref.setVisible(isADM3xX);
        sim0NetTypePref.setVisible(isADM5xX);
        sim1NetTypePref.setVisible(isADM5xX);

        // Categories are updated next, then the observers below are attached. getPrimaryValue and
        // getPrimaryFlags fill the SIM0 rows, the secondary ones fill SIM1, getSelectedIndex fills
        // the priority list and getStatusCode fills the roaming switch.
        updateCategoriesVisibility();

        ((SimVM) viewModel).getSelectedIndex().observe(lifecycleOwner, this::applyPriority);
        ((SimVM) viewModel).getStatusCode().observe(lifecycleOwner, roamingPref::setChecked);
        ((SimVM) viewModel).getPrimaryValue().observe(lifecycleOwner, this::applySim0Config);
        ((SimVM) viewModel).getSecondaryValue().observe(lifecycleOwner, this::applySim1Config);
        ((SimVM) viewModel).getPrimaryFlags().observe(lifecycleOwner, this::updateSim0NetType);
        ((SimVM) viewModel).getSecondaryFlags().observe(lifecycleOwner, this::updateSim1NetType);
    }

///  VARIABLES BELOW
    private SwitchPreferenceCompat roamingPref;
    /**
     * Each field is set by its bind method in onCreatePreferences and is null before that.
     */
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
        // Scopes SimVM to this fragment's ViewModelStore; repeated calls on the same fragment
        // return the same instance.
        return new ViewModelProvider(this).get(SimVM.class);
    }
}
