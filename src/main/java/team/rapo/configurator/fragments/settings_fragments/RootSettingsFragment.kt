/*
 * Builds the root device-settings screen from the device_settings_root XML and binds each entry by
 * key. Click listeners open sub-screens through navigateTo, or show confirmation dialogs before a
 * reboot or factory reset. Change listeners send the device name, password and output protection
 * values to RootSettingsVM. onCreatePreferences fills the lateinit preference fields.
 * observeViewModel then reads those fields to show or hide entries by device features, and it
 * observes LiveData that keeps the name, password switch and output switches in step with the
 * device.
 */
package team.rapo.configurator.fragments.settings_fragments

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import com.telmefen.uicommon.custom_preferences.PasswordPreference
import com.telmefen.uicommon.custom_preferences.ThemedEditTextPreference
import app.ui.base.PermissionRequester
import app.ui2.NavigationHelper
import team.rapo.configurator.R
import team.rapo.configurator.fragments.settings_fragments.view_models.RootSettingsVM

/**
 * Root screen of the device settings; opens the individual settings screens.
 */
class RootSettingsFragment : BaseRootSettingsFragment(true) {
    /**
     * Every lateinit field here is assigned by a setup method called from onCreatePreferences;
     * reading one before that throws UninitializedPropertyAccessException, so observeViewModel
     * depends on the preferences having been created first.
     */
    private lateinit var deviceNamePreference: ThemedEditTextPreference
    private lateinit var requestPasswordPreference: SwitchPreferenceCompat
    private lateinit var discreteInputPref: Preference
    private lateinit var outputStatePreference: SwitchPreferenceCompat
    private lateinit var secondOutStatePreference: SwitchPreferenceCompat
    /**
     * Besides its own change listener, this preference's dialog is also opened from code when the
     * password-request switch is turned on.
     */
    private lateinit var devicePasswordPreference: PasswordPreference
    private lateinit var manualUpdatePreference: Preference
    private lateinit var ecoDrivingPref: Preference
    private lateinit var remoteConPref: Preference
    /**
     * The whole category is hidden or shown as one unit in observeViewModel, in addition to the
     * visibility of its own children.
     */
    private lateinit var peripheryCategory: PreferenceCategory
    private lateinit var fuelSensorPreference: Preference
    private lateinit var adm3xSensorPreference: Preference
    private lateinit var oneWirePreference: Preference
    private lateinit var adm20Preference: Preference
    private lateinit var modbusPreference: Preference
    private lateinit var energySavingPreference: Preference


    private fun setupAdm3xSensorPreference() {
        // The !! makes a missing key in the XML fail at once with a NullPointerException, so every
        // key looked up here must exist in device_settings_root; the other setup methods follow
        // the same rule.
        adm3xSensorPreference = findPreference("periphery_ble_sensors_configuration")!!
        adm3xSensorPreference.setOnPreferenceClickListener { this.onAdm3xSensorPreferenceClicked(this, it) }
    }

    /**
     * Click handlers receive the fragment as a parameter and call its navigateTo; returning true
     * marks the click as consumed, so the preference's own default click handling does not run
     * afterwards.
     */
    private fun onAdm3xSensorPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_ADM3xSensorFragment)
        return true
    }

    private fun setupAnalogInputPreference() {
        val preference = findPreference<Preference>("analog_input_configuration")!!
        preference.setOnPreferenceClickListener { onAnalogInputPreferenceClicked(this, it) }
    }

    private fun onAnalogInputPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_inputFragment)
        return true
    }

    private fun setupManualUpdatePreference() {
        manualUpdatePreference = findPreference("service_bt_update")!!
        manualUpdatePreference.setOnPreferenceClickListener { onManualUpdatePreferenceClicked(this, it) }
    }

    private fun onManualUpdatePreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_nav_graph_fw_update)
        return true
    }

    private fun setupDiscreteInputPreference() {
        discreteInputPref = findPreference("discrete_input_configuration")!!
        discreteInputPref.setOnPreferenceClickListener { onDiscreteInputPreferenceClicked(this, it) }
    }

    private fun onDiscreteInputPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_discreteInputFragment)
        return true
    }

    private fun setupEcoDrivingPreference() {
        ecoDrivingPref = findPreference("eco_driving_configuration")!!
        ecoDrivingPref.setOnPreferenceClickListener { onEcoDrivingPreferenceClicked(this, it) }
    }

    /**
     * Returns false, so after navigating, the click is not treated as consumed and the
     * preference's default click handling still runs.
     */
    private fun onEcoDrivingPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_ecoDrivingFragment)
        return false
    }

    private fun setupEnergySavingPreference() {
        energySavingPreference = findPreference("service_energy_save")!!
        energySavingPreference.setOnPreferenceClickListener { onEnergySavingPreferenceClicked(this, it) }
    }

    private fun onEnergySavingPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_energySavingFragment)
        return true
    }

    private fun setupFactoryResetPreference() {
        val preference = findPreference<Preference>("service_factory_reset")!!
        preference.setOnPreferenceClickListener { onFactoryResetPreferenceClicked(this, it) }
    }

    /**
     * Clicking only opens the confirmation dialog and reports the click as handled; the reset
     * itself is requested only from the positive button's callback.
     */
    private fun onFactoryResetPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        PermissionRequester(fragment.requireContext())
            .setTitle(R.string.query_reset_title, R.drawable.ic_restore)
            .setMessage(R.string.query_reset_text)
            .setPositiveButton(R.string.reset) { di, i -> onFactoryResetConfirmed(fragment, di, i ) }
            .setNegativeButton(R.string.cancel) { di, i -> onDialogCancelled(di, i) }
            .show()
        return true
    }

    /**
     * Reached only through the dialog's reset button; the cast relies on createViewModel supplying
     * a RootSettingsVM.
     */
    private fun onFactoryResetConfirmed(fragment: RootSettingsFragment, di: DialogInterface, i: Int) {
        (fragment.viewModel as RootSettingsVM).factoryReset()
    }

    /**
     * The cancel button just closes the dialog, so nothing is sent to the device.
     */
    private fun onDialogCancelled(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun setupFixationPreference() {
        val preference = findPreference<Preference>("fix_coordinates_configuration")!!
        preference.setOnPreferenceClickListener { onFixationPreferenceClicked(this, it) }
    }

    private fun onFixationPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_fixationFragment)
        return true
    }

    private fun setupFuelSensorPreference() {
        fuelSensorPreference = findPreference("periphery_fls_configuration")!!
        fuelSensorPreference.setOnPreferenceClickListener { onFuelSensorPreferenceClicked(this, it) }
    }

    private fun onFuelSensorPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_fuelSensorFragment)
        return true
    }

    private fun setupModbusPreference() {
        modbusPreference = findPreference("periphery_modbus_configuration")!!
        modbusPreference.setOnPreferenceClickListener { onModbusPreferenceClicked(this, it) }
    }

    private fun onModbusPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_modbusFragment)
        return true
    }

    private fun setupDeviceNamePreference() {
        deviceNamePreference = findPreference<ThemedEditTextPreference>("general_device_name")!!
        deviceNamePreference.setOnPreferenceChangeListener { preference, o1 -> onDeviceNameChanged(this, preference, o1) }
    }

    /**
     * The new value from the edit dialog is cast to String and sent to the view model; returning
     * true lets the preference accept and show the new text.
     */
    private fun onDeviceNameChanged(fragment: RootSettingsFragment, preference: Preference, o1: Any?): Boolean {
        (fragment.viewModel as RootSettingsVM).setName(o1 as String)
        return true
    }

    private fun setupOneWirePreference() {
        oneWirePreference = findPreference("periphery_1wire_configuration")!!
        oneWirePreference.setOnPreferenceClickListener { onOneWirePreferenceClicked(this, it) }
    }

    private fun onOneWirePreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_oneWireFragment)
        return true
    }

    /**
     * Both switches control device outputs: the first maps to output index 0 and the second to
     * index 1 in setProtection.
     */
    private fun setupOutputPreferences() {
        outputStatePreference = findPreference<SwitchPreferenceCompat>("output_configuration")!!
        secondOutStatePreference = findPreference<SwitchPreferenceCompat>("output1_configuration")!!
        // Append the output number to each summary
        outputStatePreference.summary = "${outputStatePreference.summary} 0"
        secondOutStatePreference.summary = "${secondOutStatePreference.summary} 1"
        // Each switch gets its own listener so that the output index passed to the view model is
        // fixed per switch.
        outputStatePreference.setOnPreferenceChangeListener { preference, o1 -> onOutputStateChanged(this, preference, o1) }
        secondOutStatePreference.setOnPreferenceChangeListener { preference, o1 -> onSecondOutputStateChanged(this, preference, o1) }
    }

    /**
     * Returning true lets the switch change its state at once; the security-state observer in
     * observeViewModel later sets it again from what the device reports.
     */
    private fun onOutputStateChanged(fragment: RootSettingsFragment, preference: Preference, newValue: Any): Boolean {
        (fragment.viewModel as RootSettingsVM).setProtection(0, newValue as Boolean)
        return true
    }

    private fun onSecondOutputStateChanged(fragment: RootSettingsFragment, preference: Preference, newValue: Any): Boolean {
        (fragment.viewModel as RootSettingsVM).setProtection(1, newValue as Boolean)
        return true
    }

    private fun setupDevicePasswordPreference() {
        devicePasswordPreference = findPreference("general_configuration_password")!!
        devicePasswordPreference.setOnPreferenceChangeListener { preference, o1 -> onDevicePasswordChanged(this, preference, o1) }
    }

    /**
     * The preference keeps the new password only when setPassword returns true; on false the
     * change is rejected and the old value stays.
     */
    private fun onDevicePasswordChanged(fragment: RootSettingsFragment, preference: Preference, o1: Any?): Boolean {
        return (fragment.viewModel as RootSettingsVM).setPassword(o1 as String)
    }


    private fun initPeripheryCategory() {
        peripheryCategory = findPreference("periphery_category")!!
    }

    private fun setupPhonesPreference() {
        val preference = findPreference<Preference>("communication_phones_configuration")!!
        preference.setOnPreferenceClickListener { onPhonesPreferenceClicked(this, it) }
    }

    private fun onPhonesPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_phonesFragment)
        return true
    }

    private fun setupRebootPreference() {
        val preference = findPreference<Preference>("service_reboot_device")!!
        preference.setOnPreferenceClickListener { onRebootPreferenceClicked(this, it) }
    }

    private fun onRebootPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        PermissionRequester(fragment.requireContext())
            .setTitle(R.string.restart2, R.drawable.ic_reboot)
            .setMessage(R.string.query_restart)
            .setPositiveButton(R.string.restart) { di, i -> onRebootConfirmed(fragment, di, i) }
            .setNegativeButton(R.string.cancel) { di, i -> onRebootCancelled(di, i) }
            .show()
        return true
    }

    private fun onRebootConfirmed(fragment: RootSettingsFragment, di: DialogInterface, i: Int) {
        (fragment.viewModel as RootSettingsVM).rebootDevice()
    }

    private fun onRebootCancelled(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun setupRemoteConnectionPreference() {
        remoteConPref = findPreference("communication_remote_connection")!!
        remoteConPref.setOnPreferenceClickListener { onRemoteConnectionPreferenceClicked(this, it) }
    }

    private fun onRemoteConnectionPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_remoteFragment)
        return false
    }

    private fun setupRequestPasswordPreference() {
        requestPasswordPreference = findPreference("general_password_enabled_state")!!
        requestPasswordPreference.setOnPreferenceChangeListener { preference, o -> onRequestPasswordChanged(this, preference, o) }
    }

    /**
     * Always returns false, so the switch never flips itself; its checked state comes only from
     * the password-state observer, where "0" means unchecked and any other value means checked.
     * Turning it on opens the password dialog instead of storing anything, and turning it off
     * sends "0" as the password. For example, after "0" is sent and the device reports "0", the
     * switch shows off; after a password of "1234" is set, it shows on.
     */
    private fun onRequestPasswordChanged(fragment: RootSettingsFragment, preference: Preference, newValue: Any): Boolean {
        if (newValue as Boolean) {
            fragment.onDisplayPreferenceDialog(fragment.devicePasswordPreference)
        } else {
            (fragment.viewModel as RootSettingsVM).setPassword("0")
        }
        return false
    }

    private fun setupCoordinatesPreference() {
        val preference = findPreference<Preference>("saving_coordinates_configuration")!!
        preference.setOnPreferenceClickListener { onCoordinatesPreferenceClicked(this, it) }
    }

    private fun onCoordinatesPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_coordinatesFragment)
        return true
    }

    private fun setupServerPreference() {
        val preference = findPreference<Preference>("communication_server_configuration")!!
        preference.setOnPreferenceClickListener { onServerPreferenceClicked(this, it) }
    }

    private fun onServerPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_serverFragment)
        return true
    }

    private fun setupSimPreference() {
        val preference = findPreference<Preference>("communication_sim_configuration")!!
        preference.setOnPreferenceClickListener { onSimPreferenceClicked(this, it) }
    }

    private fun onSimPreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_simFragment)
        return true
    }



    /**
     * Every navigation on this screen goes through this method with a navigation action id that
     * starts from rootSettingsFragment.
     */
    private fun navigateTo(id: Int) {
        NavigationHelper.navigate(this, id)
    }

    private fun setupAdm20Preference() {
        adm20Preference = findPreference("periphery_adm20_configuration")!!
        adm20Preference.setOnPreferenceClickListener { onAdm20PreferenceClicked(this, it) }
    }

    private fun onAdm20PreferenceClicked(fragment: RootSettingsFragment, it: Preference): Boolean {
        fragment.navigateTo(R.id.action_rootSettingsFragment_to_ADM20Fragment)
        return true
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observers are tied to the view's lifecycle, so they stop delivering when the view is
        // destroyed and are not duplicated when the view is recreated.
        val owner = viewLifecycleOwner
        // Show only the entries supported by the connected device
        remoteConPref.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasTrackPeriod() ?: false
        // The category and the fuel-sensor entry use the same flag, so the fuel-sensor entry is
        // visible whenever its category is.
        peripheryCategory.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasAnyBleOrCan() ?: false
        fuelSensorPreference.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasAnyBleOrCan() ?: false
        adm3xSensorPreference.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasBleSensors() ?: false
        oneWirePreference.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasLightSensor() ?: false
        // The ADM20 and Modbus entries both depend on the same hasHumiditySensor flag, so they are
        // always shown or hidden together.
        adm20Preference.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasHumiditySensor() ?: false
        modbusPreference.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasHumiditySensor() ?: false
        // The two output switches are gated differently: the first by hasNewProtocol, the second
        // by the isAdm500 result below.
        outputStatePreference.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasNewProtocol() ?: false
        energySavingPreference.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasExtendedTrack() ?: false
        ecoDrivingPref.isVisible = (viewModel as RootSettingsVM).getFeatures()?.hasEcoDriving() ?: false
        // This entry depends on the connection mode rather than on features, so it can be visible
        // even when getFeatures() is null.
        manualUpdatePreference.isVisible = (viewModel as RootSettingsVM).isBluetoothClassicMode()
        // Computed once and used for both the discrete-input entry and the second output switch.
        val adm500Features: Boolean = (viewModel as RootSettingsVM).getFeatures()?.isAdm500() ?: false
        discreteInputPref.isVisible = adm500Features
        secondOutStatePreference.isVisible = adm500Features


        // Each emitted device name is written into the name preference, so the field shows the
        // value the device reported.
        val data = (viewModel as RootSettingsVM).getName()
        data.observe(
            owner
        ) { text: String ->
            deviceNamePreference.text = text
        }
        // Any reported value other than "0" counts as password protection being on; this is the
        // only place where the request-password switch's checked state is set.
        val data1 = (viewModel as RootSettingsVM).getPasswordState()
        data1.observe(
            owner
        ) { passAnswer: String -> requestPasswordPreference.isChecked = passAnswer != "0" }
        // Sets both output switches from one emitted state; setting isChecked from code does not
        // call the change listeners, so this does not send setProtection back to the device.
        val data2 = (viewModel as RootSettingsVM).getSecurityState()
        data2.observe(
            owner
        ) { outStates ->
            outputStatePreference.isChecked = outStates.firstOutState
            secondOutStatePreference.isChecked = outStates.secOutState
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must be inflated before any setup call below, because each one looks up its
        // preference by key in this hierarchy.
        setPreferencesFromResource(R.xml.device_settings_root, rootKey)
        setupDeviceNamePreference()
        setupRequestPasswordPreference()
        setupDevicePasswordPreference()
        setupSimPreference()
        setupServerPreference()
        setupPhonesPreference()
        setupRemoteConnectionPreference()
        setupEcoDrivingPreference()
        setupCoordinatesPreference()
        setupFixationPreference()
        initPeripheryCategory()
        setupFuelSensorPreference()
        setupAdm3xSensorPreference()
        setupOneWirePreference()
        setupAdm20Preference()
        setupModbusPreference()
        setupAnalogInputPreference()
        setupDiscreteInputPreference()
        setupOutputPreferences()
        setupEnergySavingPreference()
        setupRebootPreference()
        setupFactoryResetPreference()
        setupManualUpdatePreference()
    }

    /**
     * Scoped to this fragment, so the same RootSettingsVM instance is returned for as long as the
     * fragment's ViewModelStore lives, including across configuration changes.
     */
    override fun createViewModel(): RootSettingsVM {
        return ViewModelProvider(this)[RootSettingsVM::class.java]
    }
}
