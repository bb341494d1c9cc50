/*
 * Shows live monitoring data for a connected device. The fragment gets a MainDataVM from
 * ViewModelProvider and inflates FragmentMainDataBinding. observeViewModel registers the view
 * model on the fragment lifecycle and subscribes FunctionObserver-wrapped lambdas to its LiveData
 * streams, each writing into binding views. Device features from the view model decide which rows
 * are hidden, once at setup and again inside several observers. The last received coordinates stay
 * in fields for the map button, and the update link either navigates to firmware update or shows a
 * snackbar, depending on authentication.
 */
package monitoring;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import app.binding.FragmentMainDataBinding;
import device.model.DeviceFeatures;
import kotlin.Unit;
import location.LocationSharer;
import app.data.GsmData;
import app.data.MonitoringData;
import app.ui2.NavigationHelper;

import java.util.Locale;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

public final class MonitoringFragment extends BindingFragment<FragmentMainDataBinding, MainDataVM> {

    /**
     * A single shared factory instance; newInstance delegates to it.
     */
    public static final Companion Companion = new Companion();

    /**
     * The data observer writes these fields and the map button reads them; both stay 0 until the
     * first data update arrives.
     */
    private float latitude, longitude;

    public MonitoringFragment() {
        super(false);
    }

    /* class methods */

    public static MonitoringFragment newInstance() {
        // Each call builds a new fragment with no arguments attached.
        return Companion.create();
    }

    /**
     * The method only ever hides views and never makes one visible. The true branch handles
     * authenticated access and hides rows only for features the device lacks. The false branch
     * hides the authorized groups unconditionally and then applies some feature checks. When the
     * features are null, every check fails, so the true branch hides nothing and the false branch
     * hides only its unconditional views.
     */
    private void updateVisibility(boolean shouldChangeVisibility) {
        if (shouldChangeVisibility) {

            // Features are re-read before each check, and each check needs a non-null result
            // before it hides anything.
            DeviceFeatures features = vm().getDeviceFeatures();
            if (features != null && !features.hasSecondSim()) {
                binding().analogInput1Group.setVisibility(View.GONE);
                binding().extraOutputRow.setVisibility(View.GONE);
                binding().secondVoltageRow.setVisibility(View.GONE);
            }
            features = vm().getDeviceFeatures();
            // Without a track period, the second-server rows are not shown.
            if (features != null && !features.hasTrackPeriod()) {
                binding().server1ConnectionGroup.setVisibility(View.GONE);
                binding().server1GsGroup.setVisibility(View.GONE);
            }
            features = vm().getDeviceFeatures();
            if (features != null && !features.hasModem()) {
                binding().server0GsGroup.setVisibility(View.GONE);
                binding().server1GsGroup.setVisibility(View.GONE);
            }
            features = vm().getDeviceFeatures();
            // The relay check in the else branch runs only when the device has extra voltage.
            // Example: a device with a second SIM, no extra voltage and no relay output loses
            // batteryVoltageGroup, but extraOutputRow stays visible.
            if (features != null && !features.hasExtraVoltage()) {
                binding().batteryVoltageGroup.setVisibility(View.GONE);
            } else {
                features = vm().getDeviceFeatures();
                if (features != null && !features.hasRelayOutput())
                    binding().extraOutputRow.setVisibility(View.GONE);
            }
        } else {
            // With limited access, the authorized data, both servers' GSM status groups and analog
            // input 1 are hidden whatever the features are.
            binding().mainAuthorizedDataGroup.setVisibility(View.GONE);
            binding().fullAccessSecondRow.setVisibility(View.GONE);
            binding().server0GsGroup.setVisibility(View.GONE);
            binding().server1GsGroup.setVisibility(View.GONE);
            binding().analogInput1Group.setVisibility(View.GONE);
            DeviceFeatures features = vm().getDeviceFeatures();
            if (features != null && !features.hasTrackPeriod())
                binding().server1ConnectionGroup.setVisibility(View.GONE);
            features = vm().getDeviceFeatures();
            if (features != null && !features.hasSecondSim()) {
                binding().extraOutputRow.setVisibility(View.GONE);
                binding().secondVoltageRow.setVisibility(View.GONE);
            }
            // Both output views are hidden with limited access; the data observer still sets their
            // enabled state.
            binding().firstOutputView.setVisibility(View.GONE);
            binding().secondOutputView.setVisibility(View.GONE);
        }

    }

    // Maps a connection status code reported by the device to its description.
    private String statusText(int status) {
        // Codes that are not listed, including negative ones, fall to no_data_text. For example,
        // 100 gives data_package_sending_ok_status and 42 gives no_data_text.
        int resId;
        switch (status) {
            case 0:
                resId = R.string.disabled_status;
                break;
            case 91:
                resId = R.string.first_package_rejected_status;
                break;
            case 92:
                resId = R.string.data_package_sending_fail_status;
                break;
            case 81:
                resId = R.string.first_package_sending_interrupted_status;
                break;
            case 101:
                resId = R.string.data_package_rejected_status;
                break;
            case 10:
                resId = R.string.no_gsm_power_status;
                break;
            case 100:
                resId = R.string.data_package_sending_ok_status;
                break;
            case 52:
                resId = R.string.tcp_client_not_config_status;
                break;
            case 21:
                resId = R.string.sim_is_not_exist_status;
                break;
            case 40:
                resId = R.string.gsm_no_registration_status;
                break;
            case 41:
                resId = R.string.gsm_registration_is_denied_status;
                break;
            case 60:
                resId = R.string.server_ip_not_difined_status;
                break;
            case 20:
                resId = R.string.sim_initialization_status;
                break;
            case 30:
                resId = R.string.sim_pin_cod_check_status;
                break;
            case 50:
                resId = R.string.gprs_no_registration_status;
                break;
            case 70:
                resId = R.string.tcp_connection_not_exist_status;
                break;
            case 90:
                resId = R.string.data_package_not_sent_status;
                break;
            case 80:
                resId = R.string.first_package_not_sent_status;
                break;
            case 51:
                resId = R.string.gprs_registration_denied_status;
                break;
            default:
                resId = R.string.no_data_text;
                break;
        }
        // getString needs the fragment attached to a context; this method is only called from
        // observers tied to the view lifecycle.
        return getString(resId);
    }
    /* override methods */

    @Override
    protected MainDataVM createViewModel() {
        // The provider is scoped to this fragment, so repeated calls return the same instance for
        // as long as the fragment's ViewModelStore lives.
        return new ViewModelProvider(this).get(MainDataVM.class);
    }

    @Override
    protected FragmentMainDataBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework adds the returned root itself;
        // the container only supplies layout parameters.
        return FragmentMainDataBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindListeners() {
        // The button shows only for a valid fix, and any valid fix is shared, in every hemisphere.
        binding().showMapButtonText.setOnClickListener(v -> {
            // The fields are read at click time, so the shared point is the latest one written by
            // the data observer.
            LocationSharer.share(requireContext(), latitude, longitude);
        });

        binding().updateAvailableText.setOnClickListener(v -> {
            // Null features count as not authenticated, so they lead to the snackbar rather than
            // navigation.
            DeviceFeatures features = vm().getDeviceFeatures();
            if (features != null && features.isAuthenticated()) {
                NavigationHelper.navigate(this, R.id.action_monitoringRootFragment_to_nav_graph_fw_update);
            } else {
                Snackbar.make(binding().getRoot(), R.string.con_error_auth_failed_message, BaseTransientBottomBar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // The view model is registered on the fragment's own lifecycle rather than the view
        // lifecycle, so it receives fragment-level events.
        this.getLifecycle().addObserver(vm());
        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // never write into a stale binding.
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();

        DeviceFeatures features = vm().getDeviceFeatures();
        // Visibility is decided once, from the features available at this moment. Views hidden
        // here come back only where a later observer sets VISIBLE explicitly.
        updateVisibility(features != null && features.isAuthenticated());

        // Each lambda returns Unit.INSTANCE because Function1 must return a value.
        vm().getDeviceNameLive().observe(lifecycleOwner, new FunctionObserver<String>(devModel -> {
            binding().deviceModelValText.setText(devModel);
            return Unit.INSTANCE;
        }));

        vm().getFirmwareVersionLive().observe(lifecycleOwner, new FunctionObserver<Integer>(bValue -> {
            // Formats the firmware version as at least two uppercase hex digits: 10 gives "0x0A" and
            // 255 gives "0xFF". Larger values print more digits. Locale.ENGLISH keeps the digits
            // ASCII.
            String text = String.format(Locale.ENGLISH, "0x%02X", new Object[]{bValue});
            binding().versionValText.setText(text);

            return Unit.INSTANCE;
        }));

        // true shows the update link and false removes it from layout.
        vm().getBtWarningLive().observe(lifecycleOwner, new FunctionObserver<Boolean>(availability -> {
            binding().updateAvailableText.setVisibility(availability ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        }));

        vm().getDeviceLabelLive().observe(lifecycleOwner, new FunctionObserver<String>(devName -> {
            binding().deviceNameValText.setText(devName);

            return Unit.INSTANCE;
        }));

        vm().getImeiLive().observe(lifecycleOwner, new FunctionObserver<String>(devImei -> {
            binding().imeiValText.setText(devImei);

            return Unit.INSTANCE;
        }));

        // Every update rewrites all data rows. Second-server and second-SIM rows are written only
        // when the matching feature is present, and otherwise keep their previous text.
        vm().getDataUpdatesLive().observe(lifecycleOwner, new FunctionObserver<MonitoringData>(data -> {
            binding().stateText.setText(data.getState());

            String isValid;

            // A valid fix gives a green yes and shows the map button. An invalid one gives a red
            // no and hides the button.
            if (data.isLocationValid()) {
                isValid = getString(R.string.yes);
                binding().validValText.setText(isValid);
                binding().validValText.setTextColor(Color.GREEN);
                binding().showMapButtonText.setVisibility(View.VISIBLE);
            } else {
                isValid = getString(R.string.no);
                binding().validValText.setText(isValid);
                binding().validValText.setTextColor(Color.RED);
                binding().showMapButtonText.setVisibility(View.GONE);
            }

            // Each coordinate is stored in its field before display so the map button shares
            // exactly what is shown.
            longitude = data.getLongitude();
            binding().longitudeValText.setText(String.valueOf(longitude));
            latitude = data.getLatitude();
            binding().latitudeValText.setText(String.valueOf(latitude));

            // Altitude, speed and satellite count are shown as raw numbers with no unit.
            binding().altitudeText.setText(String.valueOf(data.getAltitude()));
            binding().speedValText.setText(String.valueOf(data.getSpeed()));
            binding().gpsValText.setText(String.valueOf(data.getSatellites()));

            String isPower;

            if (data.isPowerOn()) {
                isPower = getString(R.string.on);
                binding().powerText.setText(isPower);
                binding().powerText.setTextColor(Color.GREEN);
            } else {
                isPower = getString(R.string.off);
                binding().powerText.setText(isPower);
                binding().powerText.setTextColor(Color.RED);
            }

            String isSrvCon;

            if (data.isServerConnected()) {
                isSrvCon = getString(R.string.connected_server_status);
                binding().serverConnectedValText.setText(isSrvCon);
                binding().serverConnectedValText.setTextColor(Color.GREEN);
            } else {
                isSrvCon = getString(R.string.disconnected_server_status);
                binding().serverConnectedValText.setText(isSrvCon);
                binding().serverConnectedValText.setTextColor(Color.RED);
            }

            DeviceFeatures deviceFeatures = vm().getDeviceFeatures();
            // Null features skip this block, leaving the second-server status text unchanged.
            if (deviceFeatures != null && deviceFeatures.hasTrackPeriod()) {

                if (data.isSecondServerConnected()) {
                    isSrvCon = getString(R.string.connected_server_status);
                    binding().server1ConnectedValText.setText(isSrvCon);
                    binding().server1ConnectedValText.setTextColor(Color.GREEN);
                } else {
                    isSrvCon = getString(R.string.disconnected_server_status);
                    binding().server1ConnectedValText.setText(isSrvCon);
                    binding().server1ConnectedValText.setTextColor(Color.RED);
                }
            }

            // Jamming takes precedence: a jammed signal shows the red jammed text even if it is
            // also distorted. A signal that is neither shows a green literal "OK" that does not
            // come from resources.
            boolean isFreq = data.isSignalJammed();
            String signalState;

            if (isFreq) {
                signalState = getString(R.string.jammed_signal_status);
                binding().signalStatusValText.setTextColor(Color.RED);
            } else if (!data.isSignalDistorted()) {
                binding().signalStatusValText.setTextColor(Color.GREEN);
                signalState = "OK";
            } else {
                signalState = getString(R.string.distorted_signal_status);
                binding().signalStatusValText.setTextColor(Color.RED);
            }

            binding().signalStatusValText.setText(signalState);

            binding().temperatureText.setText(String.valueOf(data.getTemperature()));

            // Without a locale argument, String.format uses the default locale. The result is the
            // first voltage, a space, then the R.string.m_v text, and getVoltages must hold at
            // least one entry.
            String text = String.format("%s %s", new Object[]{data.getVoltages()[0], getString(R.string.m_v)});

            binding().a0ValText.setText(text);

            // The output's state is shown through its enabled flag, not its visibility.
            binding().firstOutputView.setEnabled(data.isFirstOutputEnabled());

            deviceFeatures = vm().getDeviceFeatures();
            if (deviceFeatures != null && deviceFeatures.hasExtraVoltage()) {
                text = String.format("%s %s", new Object[]{data.getExtraVoltage(), getString(R.string.m_v)});

                binding().batteryVoltageValText.setText(text);
            }
            deviceFeatures = vm().getDeviceFeatures();
            // With a second SIM, the code reads getVoltages()[1], so the array must then hold at
            // least two entries.
            if (deviceFeatures != null && deviceFeatures.hasSecondSim()) {

                text = String.format("%s %s", new Object[]{data.getSecondInputVoltage(), getString(R.string.m_v)});
                binding().a1ValText.setText(text);

                text = String.format("%s %s", new Object[]{data.getVoltages()[1], getString(R.string.m_v)});
                binding().secondVoltageText.setText(text);

                binding().secondOutputView.setEnabled(data.isSecondOutputEnabled());
            }

            return Unit.INSTANCE;
        }));

        // State 1 shows the main server group, 2 shows the second server group, 3 shows both, and
        // any other value hides both. A group is shown only when the features exist and include a
        // modem. These calls set VISIBLE as well as GONE, so they override what updateVisibility
        // chose for the same groups.
        vm().getConnectionStateLive().observe(lifecycleOwner, new FunctionObserver<Integer>(modemState -> {

            boolean isECE = (modemState == 3) || (modemState == 1);
            boolean isSer1 = (modemState == 3) || (modemState == 2);

            DeviceFeatures deviceFeatures = vm().getDeviceFeatures();
            binding().server0GsGroup.setVisibility(isECE && deviceFeatures != null && deviceFeatures.hasModem() ? View.VISIBLE : View.GONE);
            binding().server1GsGroup.setVisibility(isSer1 && deviceFeatures != null && deviceFeatures.hasModem() ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        }));

        vm().getRawDataLive().observe(lifecycleOwner, new FunctionObserver<GsmData>(gsmData -> {
            TextView r = binding().gsmMainValText;
            // "%%" prints a literal percent sign, so a signal level of 75 appears as "75 %".
            String text = String.format("%s %%", new Object[]{gsmData.getSignalLevel()});
            r.setText(text);

            // Main and reserve status codes are translated to text by statusText.
            binding().server0GsgValText.setText(statusText(gsmData.getMainStatus()));
            binding().server0GslValText.setText(statusText(gsmData.getReserveStatus()));

            DeviceFeatures deviceFeatures = vm().getDeviceFeatures();
            // The second server's statuses are written only for devices with a track period.
            if (deviceFeatures != null && deviceFeatures.hasTrackPeriod()) {
                binding().server1GsgValText.setText(statusText(gsmData.getSecondServerMainStatus()));
                binding().server1GslValText.setText(statusText(gsmData.getSecondServerReserveStatus()));
            }
            return Unit.INSTANCE;
        }));

        vm().getStateLive().observe(lifecycleOwner, new FunctionObserver<Integer>(simStatus -> {
            // Positive values are shown as a zero-based SIM index: 1 gives "SIM0" and 2 gives
            // "SIM1". Zero or a negative value shows no_priority_message.
            if (simStatus > 0) {
                TextView textView = binding().activeSimValText;
                String text = String.format(Locale.ENGLISH, "SIM%d", new Object[]{simStatus - 1});
                textView.setText(text);
            }
            else
                binding().activeSimValText.setText(getString(R.string.no_priority_message));
            return Unit.INSTANCE;
        }));
    }

    /* nested classes */

    public static final class Companion {

        /**
         * The private constructor means the static Companion field is the only instance.
         */
        private Companion() {
        }

        public final MonitoringFragment create() {
            return new MonitoringFragment();
        }
    }
}
