/*
 * Edits the coordinate-fixation settings, a fixation mode, an analog input number and a log value,
 * each a list preference backed by FixCoordinatesVM. The handlers parse the selected string and
 * pass the int to the view model. The fix-status stream sets the mode and shows the other two
 * preferences only for mode 1, and the static-data stream fills their values. observeViewModel
 * first narrows the choices to the device's features, so onCreatePreferences must already have
 * bound the preferences.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.telmefen.uicommon.custom_preferences.ThemedListPreference;

import impulse.answer.StaticParams;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.FixCoordinatesVM;

/**
 * Fragment for Fixation settings
 */
public class FixationFragment extends Hilt_FixationFragment {
    private ThemedListPreference logValPref;

    private ThemedListPreference ainPref;

    private ThemedListPreference modePref;

    /**
     * Without IO inputs the analog input is hidden and the mode list takes the track_mods
     * speed_static arrays. Without a second SIM the analog input choices come from
     * track_fix_ain007_to_show. With no device neither change is made.
     */
    private void updateVisibility() {
        if (((FixCoordinatesVM) viewModel).getDevice() != null
                && !((FixCoordinatesVM) viewModel).getDeviceFeatures().hasIoInputs()) {
            // applyMode makes ainPref visible again whenever mode 1 arrives, so this hiding lasts
            // only until then.
            ainPref.setVisible(false);
            modePref.setEntries(R.array.track_mods_to_show_speed_static);
            modePref.setEntryValues(R.array.track_mods_to_send_speed_static);
        }

        if (((FixCoordinatesVM) viewModel).getDevice() != null
                && !((FixCoordinatesVM) viewModel).getDeviceFeatures().hasSecondSim()) {
            final String[] arrayAin = getResources().getStringArray(R.array.track_fix_ain007_to_show);
            // Entries and values share one array, so the displayed text is also what onAinChanged
            // parses as an int.
            ainPref.setEntryValues(arrayAin);
            ainPref.setEntries(arrayAin);
        }
    }

    private void bindAinPref() {
        ainPref = findPreference("settings_track_fix_ain");
        ainPref.setOnPreferenceChangeListener(this::onAinChanged);
    }

    private void bindModePref() {
        modePref = findPreference("settings_track_fix_mode_list");
        modePref.setOnPreferenceChangeListener(this::onModeChanged);
    }

    /**
     * Binds static value preference
     */
    private void bindLogValPref() {
        logValPref = findPreference("settings_track_fix_log_val");
        logValPref.setOnPreferenceChangeListener(this::onLogValChanged);
    }

    private boolean onAinChanged(Preference preference, Object value) {
        ((FixCoordinatesVM) viewModel).setAnalogInNum(Integer.parseInt((String) value));
        return true;
    }

    /**
     * The selected entry value is parsed to an int; "1" becomes mode 1, which applyMode later uses
     * to reveal the two dependent preferences.
     */
    private boolean onModeChanged(Preference preference, Object value) {
        final int selectedValue = Integer.parseInt((String) value);
        ((FixCoordinatesVM) viewModel).setFixMode(selectedValue);
        return true;
    }

    private boolean onLogValChanged(Preference preference, Object value) {
        ((FixCoordinatesVM) viewModel).setLogValue(Integer.parseInt((String) value));
        return true;
    }

    /**
     * Mode 1 shows the log value and the analog input, and every other mode hides both; for
     * example, mode 0 selects entry "0" and hides them.
     */
    private void applyMode(Integer mode) {
        modePref.setValue(String.valueOf(mode));
        logValPref.setVisible(mode == 1);
        ainPref.setVisible(mode == 1);
    }

    /**
     * Both values are written as strings to match the list entry values.
     */
    private void applyAinValues(StaticParams staticParams) {
        ainPref.setValue(String.valueOf(staticParams.getAnalogInNum()));
        logValPref.setValue(String.valueOf(staticParams.getLogVal()));
    }


    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        final LifecycleOwner owner = getViewLifecycleOwner();
        // Runs before the observers are added, so the entry arrays are already narrowed when
        // values are written into the lists.
        updateVisibility();
        ((FixCoordinatesVM) viewModel).getFixStatus().observe(owner, this::applyMode);
        ((FixCoordinatesVM) viewModel).getStaticData()
                .observe(owner, this::applyAinValues);
    }

    @Override
    protected FixCoordinatesVM createViewModel() {
        return new ViewModelProvider(this)
                .get(FixCoordinatesVM.class);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.fixation_settings, rootKey);
        // Each bind needs its key to exist in fixation_settings, which was inflated on the line
        // above.
        bindModePref();
        bindAinPref();
        bindLogValPref();
    }

    public FixationFragment() {
        super(true);
    }
}
