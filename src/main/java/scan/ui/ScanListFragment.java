package scan.ui;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;
import binding.ScanListBinding;
import app.ui.CardsFragment;
import app.sensors.DeviceAdapter;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import bluetooth.DeviceScanner;

import team.rapo.configurator.fragments.scan_fragments.view_models.ScanViewModel;

/**
 * Fragment displaying the list of discovered Bluetooth devices.
 */
public final class ScanListFragment extends BaseFragment<ScanViewModel, ScanListBinding>
        implements DeviceScanner.DeviceSelectionListener {

    /**
     * Assigned in setupViews; the device-found observer dereferences it, so it must be set before
     * that observer receives a value.
     */
    private DeviceAdapter adapter;

    public static final ScanListFactory factory = new ScanListFactory();

    public static final class ScanListFactory {

        private ScanListFactory() {

        }

        public ScanListFragment create() {
            return new ScanListFragment();
        }
    }


    public ScanListFragment() {
        super(false);
    }

    public static ScanListFragment newInstance() {
        return factory.create();
    }

    // The shared view model's one message (an IMEI of the wrong length) belongs to ImeiFormFragment's field.
    @Override
    protected void observeMessages() {
    }

    @Override
    public void onDestroyView() {
        // Clears any pull-to-refresh indicator still showing, for example when the delayed hide
        // posted in setupViews has not run yet.
        super.onDestroyView();
        getBinding().srlDevices.setRefreshing(false);
    }

    /**
     * Hands the device picked in the list to the view model.
     */
    @Override
    public void onDeviceClicked(@NonNull BluetoothDevice device) {
        getViewModel().connectToDevice(device);
    }


    @Override
    protected ScanViewModel createViewModel() {
        // The view model is scoped to the parent fragment, so every fragment building its provider
        // from that same owner gets the same ScanViewModel instance.
        Fragment parentFragment = requireParentFragment();
        final ViewModelProvider provider = new ViewModelProvider(parentFragment);
        return provider.get(ScanViewModel.class);
    }

    @Override
    protected ScanListBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return ScanListBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupViews() {
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                requireContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new DeviceAdapter(this);

        getBinding().rvDevices.setLayoutManager(layoutManager);
        getBinding().rvDevices.setAdapter(adapter);
        getBinding().srlDevices.setOnRefreshListener(() -> {
            // Progress of the restarted scan is shown by pbScanning through the discovering
            // observer, not by this indicator.
            getViewModel().startScan();
            // hide the refresh indicator shortly after the scan was restarted
            getBinding().srlDevices
                    .postDelayed(() -> getBinding().srlDevices.setRefreshing(false), 500);
        });

        // A new CardsFragment is built on every call, so each run of setupViews places a fresh
        // instance in flContainer.
        replaceChildFragment();
    }

    private void replaceChildFragment() {
        CardsFragment detailFragment = new CardsFragment();

        getChildFragmentManager()
                .beginTransaction()
                .replace(getBinding().flContainer.getId(), detailFragment)
                .commit();
    }

    @Override
    protected void setupListeners() {
        Fragment parentFragment = requireParentFragment();
        // These registrations use this fragment's view lifecycle as owner, so they are removed
        // together with this fragment's view.
        getViewModel().getDiscoveringLiveData().observe(getViewLifecycleOwner(),
                new ScanListObserver((Function1<Boolean, Unit>) visible -> {
                    getBinding().pbScanning.setVisibility(visible ? View.VISIBLE : View.GONE);
                    return Unit.INSTANCE;
                }));
        getViewModel().getConnectedLive().observe(getViewLifecycleOwner(),
                new ScanListObserver((Function1<Boolean, Unit>) visible -> {
                    // Exactly one of rvDevices and flContainer is visible: true shows the list,
                    // false shows the container.
                    getBinding().rvDevices.setVisibility(visible ? View.VISIBLE : View.GONE);
                    getBinding().flContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
                    return Unit.INSTANCE;
                }));
        getViewModel().getDeviceFoundLiveData().observe(getViewLifecycleOwner(),
                new ScanListObserver((Function1<Pair<Integer, BluetoothDevice>, Unit>) integerBluetoothDevicePair -> {
                    // Objects.equals compares the boxed Integer by value; == would compare
                    // references and fail for 677 outside the Integer cache. Any other code, or a
                    // null first element, is ignored.
                    if(Objects.equals(integerBluetoothDevicePair.first, 677)) {
                        // add the found device to the list
                        adapter.addDevice(integerBluetoothDevicePair.second);
                    } else if(Objects.equals(integerBluetoothDevicePair.first, 678)) {
                        // clear the list
                        adapter.clear();
                    }
                    return Unit.INSTANCE;
                }));
    }
}
