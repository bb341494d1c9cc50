/*
 * Shows the periphery tab as three vertical lists, fed by the view model's readings, config and
 * alarm streams into the 1-Wire, ADM3x and fuel-level adapters. The adapters are fields and
 * outlive each view; on every new view the recyclers are reattached to them and the streams are
 * observed again.
 */
package monitoring;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.PeripheryDataBinding;
import app.sensors.SensorCardAdapter;
import app.sensors.GenericSensorCardAdapter;
import app.sensors.SensorDetailAdapter;
import common.SensorBaseAdapter;

import team.rapo.configurator.fragments.monitoring_fragments.PeripheryDataVM;

/**
 * Periphery tab of the monitoring screen: the 1-Wire readings, the ADM3x BLE sensors and the fuel
 * level sensors, each list fed by its own stream of the view model.
 */
public final class DetailsFragment extends BindingFragment<PeripheryDataBinding, PeripheryDataVM> {

    /**
     * Created once per fragment instance, so a recreated view reuses the same adapters and their
     * last lists.
     */
    private final SensorCardAdapter oneWireAdapter = new SensorCardAdapter();
    private final SensorDetailAdapter adm3xAdapter = new SensorDetailAdapter(false);
    private final GenericSensorCardAdapter flsAdapter = new GenericSensorCardAdapter(false);

    public DetailsFragment() {
        // Passes false for showToolbar, so this tab asks for no toolbar.
        super(false);
    }

    public static DetailsFragment newInstance() {
        return new DetailsFragment();
    }

    @Override
    protected PeripheryDataVM createViewModel() {
        // Scoped to this fragment, so a recreated view gets the same view model instance back,
        // created through the base class's Hilt factory.
        return new ViewModelProvider(this).get(PeripheryDataVM.class);
    }

    @Override
    protected PeripheryDataBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return PeripheryDataBinding.inflate(inflater, container, false);
    }

    @Override
    protected void bindListeners() {
        // Runs from onViewCreated after onCreateView has set the binding, so binding() is non-null
        // here.
        setUp(binding().oneWireMonitoringRecycler, oneWireAdapter);
        setUp(binding().adm3xMonitoringRecycler, adm3xAdapter);
        setUp(binding().flsMonitoringRecycler, flsAdapter);
    }

    private void setUp(RecyclerView recyclerView, SensorBaseAdapter adapter) {
        // Each recycler gets its own layout manager because one instance cannot be shared between
        // recyclers.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void observeViewModel() {
        // Calls the base first, so the view model is started and its messages are shown before the
        // list observers attach.
        super.observeViewModel();
        // The view model starts and stops its streams on resume and pause.
        getLifecycle().addObserver(vm());
        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, so a new view does not leave duplicates behind.
        vm().getReadingsList().observe(getViewLifecycleOwner(), (List list) -> oneWireAdapter.submitList(list));
        vm().getConfigList().observe(getViewLifecycleOwner(), (List list) -> adm3xAdapter.submitList(list));
        vm().getAlarmList().observe(getViewLifecycleOwner(), (List list) -> flsAdapter.submitList(list));
    }
}
