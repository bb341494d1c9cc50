/*
 * Preference screen for remote access, with a switch for a permanent connection and a number for a
 * temporary one. onCreatePreferences inflates the XML and binds both controls. Switch changes go
 * to setRemoteEnabled on RemoteVM, and number changes go to startRemoteConnection. The view
 * model's connected state flows back through updateConnectionPreferences, which dereferences the
 * fields set in onCreatePreferences.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.telmefen.uicommon.custom_preferences.NumberPreference;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.RemoteVM;

public class RemoteFragment extends BasePreferenceFragment {

    protected SwitchPreferenceCompat permanentConnection;
    protected NumberPreference temporaryConnection;

    public RemoteFragment() {
        super(true);
    }

    private void setupPermanentConnection() {

        permanentConnection = (SwitchPreferenceCompat) findPreference("spc_permanent_connection_state");
        permanentConnection.setOnPreferenceChangeListener(this::onPermanentConnectionChanged);
    }

    private void setupTemporaryConnection(){

        temporaryConnection = (NumberPreference) findPreference("np_temporary_connection");
        // Reset to 20 each time the screen is built, whatever value was shown before.
        temporaryConnection.setValue(20);
        temporaryConnection.setOnPreferenceChangeListener(this::onTemporaryConnectionChanged);
    }

    private boolean onPermanentConnectionChanged(Preference preference, Object newValue) {
        ((RemoteVM) viewModel).setRemoteEnabled((Boolean) newValue);
        // Returning true lets the switch keep the user's new value.
        return true;
    }

    private boolean onTemporaryConnectionChanged(Preference preference, Object newValue) {
        ((RemoteVM) viewModel).startRemoteConnection((Integer) newValue);
        return true;
    }

    /**
     * Sets the switch in code, which does not call its change listener, so no request goes back to
     * the view model. For example, connected true checks the switch and disables the temporary
     * option.
     */
    private void updateConnectionPreferences(Boolean remote){

        permanentConnection.setChecked(remote);
        temporaryConnection.setEnabled(!remote);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        LifecycleOwner lifecycle = getViewLifecycleOwner();
        ((RemoteVM) viewModel).getConnected().observe(lifecycle, this::updateConnectionPreferences);
    }

    @Override
    protected RemoteVM createViewModel() {
        return new ViewModelProvider(this).get(RemoteVM.class);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.remote_settings, rootKey);

        setupPermanentConnection();
        setupTemporaryConnection();
    }
}
