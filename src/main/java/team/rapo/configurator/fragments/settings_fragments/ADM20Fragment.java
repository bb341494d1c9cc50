/*
 * Shows four ADM20 settings from the adm20_settings preference screen and keeps them in step with
 * ADM20VM in both directions. onCreatePreferences inflates the screen and binds each preference to
 * a change handler, which converts the chosen value and passes it to the view model.
 * observeViewModel subscribes to two view-model streams whose value pairs refill the preferences.
 * The four preference fields are set only in onCreatePreferences, so the handlers and observers
 * depend on it having run first. Every use casts the inherited viewModel field to ADM20VM, the
 * type createViewModel returns.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;
import com.telmefen.uicommon.custom_preferences.NumberPreference;
import com.telmefen.uicommon.custom_preferences.ThemedListPreference;

import device.command.Adm20Value;
import device.command.Adm20OutValue;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.ADM20VM;

public class ADM20Fragment extends HiltFragmentWrapper {

    /**
     * These four fields are assigned only in onCreatePreferences and stay null until then.
     */
    private ThemedListPreference workMode;
    private ThemedListPreference checkMode;
    private NumberPreference rsAddress;
    private ThemedListPreference analogState;

    private void bindAnalogStatePref() {
        // findPreference returns null if the key is not in adm20_settings, and the next line would
        // then throw.
        analogState = findPreference("adm20_out_analog_state");
        analogState.setOnPreferenceChangeListener(this::onAnalogStateChanged);
    }

    /**
     * Binds work mode pref
     */
    private void bindWorkModePref() {
        workMode = findPreference("adm20_work_mode");
        workMode.setOnPreferenceChangeListener(this::onWorkModeChanged);
    }

    /**
     * Binds check mode preference
     */
    private void bindCheckModePref() {
        checkMode = findPreference("adm20_out_check_mode");
        checkMode.setOnPreferenceChangeListener(this::onCheckModeChanged);
    }

    /**
     * Binds rs address preference
     */
    private void bindRsAddressPref() {
        rsAddress = findPreference("adm20_rs_address");
        rsAddress.setOnPreferenceChangeListener(this::onRsAddressChanged);
    }

    /**
     * List preferences deliver their value as a String, so it is parsed to an int first; for
     * example "3" becomes 3 before setAnalogState receives it.
     */
    private boolean onAnalogStateChanged(Preference preference, Object value) {
        try {
            int selectedValue = Integer.parseInt((String) value);
            ((ADM20VM) viewModel).setAnalogState(selectedValue);
        } catch (Throwable e) {
            Snackbar.make(requireView(), R.string.error_title, Snackbar.LENGTH_SHORT).show();
        }
        // Returning true lets the preference store and show the new value even when the catch
        // branch ran.
        return true;
    }

    /**
     * Handler of the {@link #workMode} changes
     *
     * @param preference {@link #workMode}
     * @param value      new value
     * @return true
     */
    private boolean onWorkModeChanged(Preference preference, Object value) {
        // Same parse-and-forward pattern as onAnalogStateChanged, but the work-mode entry goes to
        // setRegimeMask.
        try {
            int selectedValue = Integer.parseInt((String) value);
            ((ADM20VM) viewModel).setRegimeMask(selectedValue);
        } catch (Throwable e) {
            Snackbar.make(requireView(), R.string.error_title, Snackbar.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Handler of the {@link #checkMode} changes
     *
     * @param preference {@link #checkMode}
     * @param value      new value
     * @return true
     */
    private boolean onCheckModeChanged(Preference preference, Object value) {
        // The check mode goes to setAnalogRegime and the analog state to setAnalogState;
        // applyCheckState fills both back from one Adm20OutValue.
        try {
            int selectedValue = Integer.parseInt((String) value);
            ((ADM20VM) viewModel).setAnalogRegime(selectedValue);
        } catch (Throwable e) {
            Snackbar.make(requireView(), R.string.error_title, Snackbar.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Handler of the {@link #rsAddress} changes
     *
     * @param preference {@link #rsAddress}
     * @param value      new value
     * @return true
     */
    private boolean onRsAddressChanged(Preference preference, Object value) {
        ((ADM20VM) viewModel).setRsAddress((Integer) value);
        // Unlike the list handlers, the NumberPreference value arrives as an Integer and is
        // forwarded without parsing; returning true lets the preference keep it.
        return true;
    }

    /**
     * Adm20Value carries the RS address first and the work mode second. The mode becomes a String
     * because list entries are matched as text; mode 2 selects the entry whose value is "2".
     */
    private void applyStatus(Adm20Value adm20Value) {
        rsAddress.setValue(adm20Value.getFirst());
        workMode.setValue(String.valueOf(adm20Value.getSecond()));
    }

    /**
     * The first element of Adm20OutValue selects the check mode and the second the analog state,
     * both written as strings to match the list entry values.
     */
    private void applyCheckState(Adm20OutValue adm20Value) {
        checkMode.setValue(String.valueOf(adm20Value.getFirst()));
        analogState.setValue(String.valueOf(adm20Value.getSecond()));
    }

    @Override
    protected void observeViewModel() {
        // The base observers are registered before the two ADM20 streams.
        super.observeViewModel();
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed.
        final LifecycleOwner owner = getViewLifecycleOwner();
        ((ADM20VM) viewModel).getRsAddressState().observe(owner, this::applyStatus);
        ((ADM20VM) viewModel).getAnalogState().observe(owner, this::applyCheckState);
    }

    @Override
    protected ADM20VM createViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same ADM20VM is
        // kept across configuration changes.
        return new ViewModelProvider(this)
                .get(ADM20VM.class);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.adm20_settings, rootKey);

        // All four binds must follow setPreferencesFromResource, because findPreference searches
        // the screen it has just inflated.
        bindRsAddressPref();
        bindWorkModePref();
        bindCheckModePref();
        bindAnalogStatePref();
    }

    public ADM20Fragment() {
        super(true);
    }
}
