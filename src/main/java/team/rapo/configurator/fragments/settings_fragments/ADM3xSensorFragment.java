/*
 * Sets up the ADM3x sensor settings screen on top of HiltSettingsFragmentBase: it installs a
 * SensorDetailAdapter, gives the address field a MAC-address hint and scopes an ADM3xSensorVM to
 * the fragment.
 */
package team.rapo.configurator.fragments.settings_fragments;

import androidx.lifecycle.ViewModelProvider;

import app.sensors.SensorDetailAdapter;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.ADM3xSensorVM;

/**
 * A fragment for ADM3x sensors
 */
public final class ADM3xSensorFragment extends HiltSettingsFragmentBase {

    @Override
    protected void setupContent() {
        setAdapter(new SensorDetailAdapter(true));
    }

    /**
     * The address field is given a MAC-address hint.
     */
    @Override
    protected void initData() {
        getBinding().flsAddressLayout.setHint(R.string.enter_mac_address_helper);
    }

    @Override
    protected ADM3xSensorVM createViewModel() {
        // Scoped to this fragment, so the instance is kept across configuration changes.
        return new ViewModelProvider(this)
                .get(ADM3xSensorVM.class);
    }

    public ADM3xSensorFragment() {
        super(true, true);
    }
}
