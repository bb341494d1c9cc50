/*
 * Shows an error screen for a failed device connection or authentication, and fills its texts from
 * the fragment arguments when the views are set up. The system back, the back button and, while
 * disconnected, the settings button all go through one back callback. That callback disconnects a
 * device that is still connected and then returns to the start of the back stack. terminalState
 * must be assigned through ConnectionErrorInjector before setupViews runs, because the back
 * handler and the lost-connection branch read it.
 */
package com.telmefen.uicommon.common_features;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import device.connection.DeviceConnection;
import databinding.ConnectionErrorBinding;
import app.transport.TransportType;
import app.ui2.NavigationHelper;
import team.rapo.configurator.R;

public class ConnectionErrorFragment extends HiltBaseFragment {

    protected DeviceConnection terminalState;
    
    private OnBackPressedCallback backCallback;

    public ConnectionErrorFragment() {
        super(true);
    }

    @Override
    protected EmptyNeoVM createViewModel() {
        return new ViewModelProvider(this).get(EmptyNeoVM.class);
    }

    @Override
    protected ConnectionErrorBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return ConnectionErrorBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback is added to the activity's dispatcher without a lifecycle owner, so it
        // stays registered until removed here; without this, back presses would still reach this
        // fragment after its view is gone.
        backCallback.remove();
    }

    @Override
    protected void setupViews() {
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(terminalState.isConnected()) {
                    terminalState.disconnect();
                }
                NavigationHelper.popBackStackToStart( ConnectionErrorFragment.this);
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);

        binding.backButton.setOnClickListener(this::onBackClicked);

        BaseBundle b = getArguments();
        if(b == null)
            return;

        // CON_ERR_CODE is checked first, so when both keys are present the auth branch is skipped.
        if(b.containsKey("CON_ERR_CODE")) {
            binding.titleText.setText(R.string.connection_error_title);
            // READ_ERR_CODE carries the raw error text shown as details.
            // BtUpdateSelectionFragment, for example, sends code 3 with a not-connected message,
            // which lands in the device-unavailable branch below.
            String rawMessage = b.getString("READ_ERR_CODE");
            binding.detailsText.setText(rawMessage);

            int con_err = b.getInt("CON_ERR_CODE");

            // Codes other than 3, 14 and 4 set no description, leaving whatever the layout
            // provides.
            if (con_err == 3 || con_err == 14) {
                binding.descriptionText.setText(R.string.device_unavailable_hint);
            } else if (con_err == 4) {
                binding.descriptionText.setText(R.string.connection_lost_hint);
                // Only on the TransportType.BTClassic transport does the lost-connection case
                // offer the settings button. Its handler falls back to the back path once the link
                // is gone.
                if (terminalState.getEventSource().equals(TransportType.BTClassic)) {
                    binding.settingsButton.setVisibility(View.VISIBLE);
                    binding.backButton.setText(R.string.bt_classic_back_label);

                    binding.settingsButton.setOnClickListener(this::onSettingsClicked);
                }
            }
        } else if(b.containsKey("AUTH_ERR_CODE")) {
            binding.titleText.setText(R.string.auth_error_title);
            // Auth errors carry no raw message, so the details line is hidden instead of being
            // left blank.
            binding.detailsText.setVisibility(View.GONE);
            int auth_err = b.getInt("AUTH_ERR_CODE");
            // Auth codes other than 1 and 2 leave the description unchanged, while the title is
            // recoloured for every auth error.
            if(auth_err == 1) {
                binding.descriptionText.setText(R.string.auth_error_pin_missing);
            } else if(auth_err == 2) {
                binding.descriptionText.setText(R.string.auth_error_rejected);
            }

            int col = getResources().getColor(R.color.auth_error_color);
            binding.titleText.setTextColor(col);
        }
    }

    private void onBackClicked(View v) {
        backCallback.handleOnBackPressed();
    }

    private void onSettingsClicked(View v) {
        if(terminalState.isConnected()) {
            NavigationHelper.navigate(this, R.id.connection_settings);
        } else {
            backCallback.handleOnBackPressed();
        }
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onToolbarReady(Toolbar toolbar) {
        // With the navigation icon removed, the only exits are the system back and the back
        // button, and backCallback handles both.
        toolbar.setNavigationIcon(null);
    }
}
