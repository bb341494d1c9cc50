/*
 * Sets up the fuel sensor screen on the shared sensor base. setupContent installs a
 * GenericSensorCardAdapter, and observeViewModel adapts the address input to the device's
 * features. A relay output hides automatic setup and nearby search and asks for an RS-485 address.
 * Otherwise a CAN bus asks for an RS-485 or MAC address, and otherwise BLE asks for a MAC address.
 */
package team.rapo.configurator.fragments.settings_fragments;

import app.sensors.GenericSensorCardAdapter;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.FuelSensorVM;

public final class FuelSensorFragment extends Hilt_FuelSensorFragment {

    public FuelSensorFragment() {
        super(true, true);
    }

    @Override
    protected void setupContent() {
        setAdapter(new GenericSensorCardAdapter(true));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected FuelSensorVM createViewModel() {
        return new ViewModelProvider(this).get(FuelSensorVM.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        // Only the first matching device feature decides the address hint
        boolean edit = false;

        // With unknown (null) features none of the three branches runs, and the hint stays as the
        // layout left it. For example, a device with both relay and CAN sets edit here, so it gets
        // only the RS-485 hint.
        if(getViewModel().getDeviceFeatures() != null && getViewModel().getDeviceFeatures().hasRelayOutput()){

            getBinding().autoSettingButton.setVisibility(View.GONE);
            getBinding().searchNearbySwitch.setVisibility(View.GONE);
            getBinding().flsAddressLayout.setHint(R.string.enter_rs485_address_helper);
            edit = true;
        }

        if(!edit && getViewModel().getDeviceFeatures() != null && getViewModel().getDeviceFeatures().hasCanBus()){

            getBinding().flsAddressLayout.setHint(R.string.enter_rs485_or_mac_address_helper);
            edit = true;
        }

        if(!edit && getViewModel().getDeviceFeatures() != null && getViewModel().getDeviceFeatures().hasBle()){

            getBinding().flsAddressLayout.setHint(R.string.enter_mac_address_helper);
        }
    }
}
