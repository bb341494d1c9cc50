/*
 * Preference screen for two server slots, 0 and 1, plus one transfer-data multi-select.
 * onCreatePreferences finds each preference by key and attaches a change listener, which forwards
 * the edit with its slot index to ServerVM. observeViewModel first shows or hides parts according
 * to the device features. It then binds the view model's LiveData back into the preferences, and
 * binds slot 1's data only when the device has a track period. Toggling a server category does not
 * change it directly; the view model is asked, and its server config then sets checked and
 * enabled.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import protocol.command.ProtocolType;
import protocol.command.ServerConfigAnswer;

import app.tracker.TrackerPreset;

import com.telmefen.uicommon.custom_preferences.CustomPreferenceCategory;
import com.telmefen.uicommon.custom_preferences.NumberPreference;
import com.telmefen.uicommon.custom_preferences.ThemedEditTextPreference;
import com.telmefen.uicommon.custom_preferences.ThemedListPreference;
import com.telmefen.uicommon.custom_preferences.ThemedMultiSelectListPreference;

import java.util.Set;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.ServerVM;

public class ServerFragment extends BaseServerPreferenceFragment {

    /**
     * Slot 0 preferences. The key suffix 0 and the index 0 passed to the view model tie them
     * together, as the fields ending in 1 do for slot 1.
     */
    private CustomPreferenceCategory serverCategory0;
    private ThemedListPreference presetList0;
    private ListPreference protocolList0;
    private ThemedEditTextPreference addressPreference0;
    private NumberPreference portPreference0;

    private CustomPreferenceCategory serverCategory1;
    private ThemedListPreference presetList1;
    private ListPreference protocolList1;
    private ThemedEditTextPreference addressPreference1;
    private NumberPreference portPreference1;

    /**
     * One multi-select for both slots, filled from getProtocolAttrs rather than per slot.
     */
    private ThemedMultiSelectListPreference transferDataPreference;

    // Hides the base's untyped field; createViewModel fills both with the same instance.
    private ServerVM viewModel;

    public ServerFragment() {
        super(true);
    }

    private boolean onPreset0Changed(Preference preference, Object newValue) {
        // Returning true accepts the chosen value right away; the list gets its value and icon
        // back from the view model only when getPrimaryPreset emits.
        viewModel.applyPreset((String) newValue, 0, true);
        return true;
    }

    private boolean onPreset1Changed(Preference preference, Object newValue) {
        viewModel.applyPreset((String) newValue, 1, true);
        return true;
    }

    private boolean onProtocol0Changed(Preference preference, Object newValue) {
        viewModel.applyProtocol((String) newValue, 0);
        return true;
    }

    private boolean onProtocol1Changed(Preference preference, Object newValue) {
        viewModel.applyProtocol((String) newValue, 1);
        return true;
    }

    private boolean onTransferDataChanged(Preference preference, Object newValue) {
        // A multi-select preference passes its new selection as a Set of strings, hence the
        // unchecked cast.
        viewModel.setProtocolValues((Set<String>) newValue);
        return true;
    }

    /**
     * Checked and enabled both follow isConfigured, so an unconfigured server shows an unchecked,
     * disabled category with its address and port still filled in.
     */
    private void applyServerConfig0(ServerConfigAnswer config) {

        addressPreference0.setText(config.getAddress());
        portPreference0.setValue(config.getPort());
        serverCategory0.setChecked(config.isConfigured());
        serverCategory0.setEnabled(config.isConfigured());
    }

    private void applyPreset0(TrackerPreset preset) {

        // Sets the enum constant's name, so an entry is selected only if the list's entry values
        // are TrackerPreset names.
        presetList0.setValue(preset.name());
        presetList0.setIcon(preset.getIconResId());
    }

    private void applyProtocolValues0(String[] options) {

        // Labels and stored values are the same strings, and applyProtocol0 selects by
        // ProtocolType name, so the options are matched against those names.
        protocolList0.setEntries(options);
        protocolList0.setEntryValues(options);
    }

    private void applyProtocol0(ProtocolType protocol) {
        protocolList0.setValue(protocol.name());
    }

    private void applyServerConfig1(ServerConfigAnswer config) {

        addressPreference1.setText(config.getAddress());
        portPreference1.setValue(config.getPort());

        serverCategory1.setChecked(config.isConfigured());
        serverCategory1.setEnabled(config.isConfigured());
    }

    private void applyPreset1(TrackerPreset preset) {

        presetList1.setValue(preset.name());
        presetList1.setIcon(preset.getIconResId());
    }

    private void applyProtocolValues1(String[] options) {

        protocolList1.setEntries(options);
        protocolList1.setEntryValues(options);
    }

    private void applyProtocol1(ProtocolType protocol) {
        protocolList1.setValue(protocol.name());
    }

    private void applyTransferData(Pair<String[], Set<String>> data) {

        // Only the entry values and the current selection are replaced here; the labels are not
        // touched.
        transferDataPreference.setEntryValues(data.first);
        transferDataPreference.setValues(data.second);
    }

    private void setupAddressPreferences() {
        addressPreference0 = (ThemedEditTextPreference) findPreference("etp_server_address0");
        addressPreference0.setOnPreferenceChangeListener(this::onAddress0Changed);

        addressPreference1 = (ThemedEditTextPreference) findPreference("etp_server_address1");
        addressPreference1.setOnPreferenceChangeListener(this::onAddress1Changed);
    }

    private void setupServerCategories() {

        serverCategory0 = (CustomPreferenceCategory) findPreference("cpc_server0");
        serverCategory0.setOnPreferenceChangeListener(this::onServerCategory0Toggled);

        serverCategory1 = (CustomPreferenceCategory) findPreference("cpc_server1");
        serverCategory1.setOnPreferenceChangeListener(this::onServerCategory1Toggled);
    }

    private void setupPortPreferences() {
        portPreference0 = (NumberPreference) findPreference("dnp_server_port0");
        portPreference0.setOnPreferenceChangeListener(this::onPort0Changed);

        portPreference1 = (NumberPreference) findPreference("dnp_server_port1");
        portPreference1.setOnPreferenceChangeListener(this::onPort1Changed);
    }

    private void setupPresetPreferences() {
        presetList0 = (ThemedListPreference) findPreference("lip_server_presets0");
        presetList0.setOnPreferenceChangeListener(this::onPreset0Changed);

        presetList1 = (ThemedListPreference) findPreference("lip_server_presets1");
        presetList1.setOnPreferenceChangeListener(this::onPreset1Changed);
    }

    private void setupProtocolPreferences() {
        protocolList0 = (ListPreference) findPreference("lip_server_protocol0");
        protocolList0.setOnPreferenceChangeListener(this::onProtocol0Changed);

        protocolList1 = (ListPreference) findPreference("lip_server_protocol1");
        protocolList1.setOnPreferenceChangeListener(this::onProtocol1Changed);
    }

    private void setupTransferDataPreference() {

        transferDataPreference = (ThemedMultiSelectListPreference) findPreference("msp_server_transfer_data0");
        transferDataPreference.setOnPreferenceChangeListener(this::onTransferDataChanged);
    }

    private boolean onAddress0Changed(Preference preference, Object newValue) {

        viewModel.changeAddress((String) newValue, 0);
        return true;
    }

    private boolean onAddress1Changed(Preference preference, Object newValue) {

        viewModel.changeAddress((String) newValue, 1);
        return true;
    }

    // The category state is applied by the view model, so the change itself is rejected
    private boolean onServerCategory1Toggled(Preference preference, Object newValue) {

        // For example, switching slot 1 on calls enableDefaultServer(1), and the checkbox stays
        // unchanged until getSecondaryServer reports isConfigured true.
        if ((boolean) newValue) {

            viewModel.enableDefaultServer(1);
        } else {

            viewModel.disableServer(1);
        }
        return false;
    }

    private boolean onServerCategory0Toggled(Preference preference, Object newValue) {

        if ((boolean) newValue) {

            viewModel.enableDefaultServer(0);
        } else {

            viewModel.disableServer(0);
        }
        return false;
    }

    private boolean onPort0Changed(Preference preference, Object newValue) {

        // newValue arrives boxed as an Integer and is unboxed for the slot 0 port.
        viewModel.changePort((int) newValue, 0);
        return true;
    }

    private boolean onPort1Changed(Preference preference, Object newValue) {

        viewModel.changePort((int) newValue, 1);
        return true;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        LifecycleOwner lifecycle = getViewLifecycleOwner();
        // With a track period the second server appears. Otherwise, including when features are
        // unknown, slot 0's category loses its toggle widget and slot 1 keeps the visibility its
        // layout gave it.
        if (viewModel.getDeviceFeatures() != null && viewModel.getDeviceFeatures().hasTrackPeriod()) {
            serverCategory1.setVisible(true);
        } else {
            serverCategory0.setWidgetLayoutResource(0);
        }

        // Protocol lists hide only when features are known and lack extended events. The transfer
        // data category below shows only when features are known and include multi-bus. So null
        // features leave the protocol lists visible and the transfer data category hidden.
        if (viewModel.getDeviceFeatures() != null && !viewModel.getDeviceFeatures().hasExtendedEvents()) {
            protocolList0.setVisible(false);
            protocolList1.setVisible(false);
        }

        // findPreference finds this because onCreatePreferences has already inflated the screen.
        Preference transferDataCat = findPreference("transfer_data_cat");
        transferDataCat.setVisible(viewModel.getDeviceFeatures() != null && viewModel.getDeviceFeatures().hasMultiBus());

        viewModel.getPrimaryServer().observe(lifecycle, this::applyServerConfig0);
        viewModel.getPrimaryPreset().observe(lifecycle, this::applyPreset0);
        viewModel.getPrimaryDeviceOptions().observe(lifecycle, this::applyProtocolValues0);
        viewModel.getPrimaryProtocol().observe(lifecycle, this::applyProtocol0);

        // Without a track period the slot 1 preferences are never filled from the view model.
        if (viewModel.getDeviceFeatures() != null && viewModel.getDeviceFeatures().hasTrackPeriod()) {

            viewModel.getSecondaryServer().observe(lifecycle, this::applyServerConfig1);
            viewModel.getSecondaryPreset().observe(lifecycle, this::applyPreset1);
            viewModel.getSecondaryDeviceOptions().observe(lifecycle, this::applyProtocolValues1);
            viewModel.getSecondaryProtocol().observe(lifecycle, this::applyProtocol1);
        }

        // Observed whatever the features are, even while its category is hidden.
        viewModel.getProtocolAttrs().observe(lifecycle, this::applyTransferData);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.server_settings, rootKey);

        // The setup calls only fill fields and attach listeners, so their order among themselves
        // does not matter. All must run before observeViewModel, whose apply methods use those
        // fields.
        setupTransferDataPreference();
        setupServerCategories();
        setupPresetPreferences();
        setupAddressPreferences();
        setupPortPreferences();
        setupProtocolPreferences();
    }

    @Override
    protected ServerVM createViewModel() {
        return viewModel = new ViewModelProvider(this).get(ServerVM.class);
    }
}
