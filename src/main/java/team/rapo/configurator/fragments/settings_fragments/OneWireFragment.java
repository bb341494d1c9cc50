/*
 * Turns the shared sensor layout into a one-wire sensor screen with a single action. initData
 * relabels the auto-setting button to configure sensors and hides the nearby switch, the address
 * field and the enter-address button. A click disables the button, shows progress and calls
 * applyValue. After 1500 ms the button is restored and a completion snackbar is shown. That
 * restore is driven only by the timer, not by any reply from the view model.
 */
package team.rapo.configurator.fragments.settings_fragments;

import app.sensors.SensorCardAdapter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.view_models.OneWireVM;

public final class OneWireFragment extends Hilt_OneWireFragment {

    public OneWireFragment() {
        super(false, true);
    }

    @Override
    protected void setupContent() {
        setAdapter(new SensorCardAdapter());
    }

    @Override
    protected void setupListeners() {

        getBinding().autoSettingButton.setOnClickListener(v -> {

            getBinding().autoSettingButton.setEnabled(false);
            getBinding().autoCatchProgress.setVisibility(View.VISIBLE);

            getViewModel().applyValue("");

            // Restore the button after a fixed delay, if the fragment is still attached
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> {

                        // Without this check the delayed callback could touch the binding of a
                        // fragment that was detached during the wait.
                        if (!isAdded()) {
                            return;
                        }
                        getBinding().autoSettingButton.setEnabled(true);
                        getBinding().autoCatchProgress.setVisibility(View.GONE);

                        showSnackbar(R.string.auto_catch_completed_notify);
                    }, 1500);
        });
    }

    @Override
    protected void initData() {

        getBinding().autoSettingButton.setText(R.string.action_configure_sensors);
        getBinding().searchNearbySwitch.setVisibility(View.GONE);
        getBinding().flsAddressLayout.setVisibility(View.GONE);
        getBinding().enterAddressButton.setVisibility(View.GONE);
    }

    @Override
    protected OneWireVM createViewModel() {
        return new ViewModelProvider(this).get(OneWireVM.class);
    }
}
