/*
 * Lists the device's Modbus answers in a vertical RecyclerView and edits one row at a time.
 * setupViews builds the adapter with this fragment as its click listener, and observeViewModel
 * feeds every new answer list from the view model into it. A click takes the answer at that
 * position from the view model's current list and opens EditRowDialogFragment. The dialog's result
 * goes back through sendAnswer to the view model.
 */
package team.rapo.configurator.fragments.settings_fragments;

import app.sensors.ModbusAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ModbusBinding;

import device.command.ModbusAnswer;

import java.util.List;

import team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM;

public class ModbusFragment extends Hilt_ModbusFragment implements ModbusAdapter.ItemClickListener {

    /**
     * Created in setupViews, and updateAnswers dereferences it, so answers must not be delivered
     * before setupViews has run.
     */
    protected ModbusAdapter adapter;

    public ModbusFragment() {
        super(true);
    }

    private void sendAnswer(ModbusAnswer answer){

        viewModel.sendAnswer(answer);
    }

    private void updateAnswers(List<ModbusAnswer> answers){

        adapter.submitList(answers);
    }

    @Override
    protected ModbusVM createViewModel() {
        return new ViewModelProvider(this).get(ModbusVM.class);
    }

    @Override
    protected ModbusBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return ModbusBinding.inflate(inflater, container, false);
    }

    @Override
    public void onItemClick(int position) {

        // Stays false when features are unknown; only a device with a speed alarm gets the
        // extended dialog.
        boolean extended = false;
        if(viewModel.getDeviceFeatures() != null){
            extended = viewModel.getDeviceFeatures().hasSpeedAlarm();
        }

        ModbusAnswer answer = viewModel.getAnswers().getValue().get(position);

        EditRowDialogFragment.showForRow(
                getParentFragmentManager(),
                answer,
                extended,
                this::sendAnswer
        );
    }

    @Override
    protected void setupViews() {

        adapter = new ModbusAdapter(this);
        // The binding's root is itself the RecyclerView.
        binding.getRoot().setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.getRoot().setAdapter(adapter);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();

        // Bound to the view's lifecycle, so the observer is dropped when the view is destroyed and
        // is not doubled when the view is recreated.
        LifecycleOwner lifecycle = getViewLifecycleOwner();
        viewModel.getAnswers().observe(lifecycle, this::updateAnswers);
    }
}
