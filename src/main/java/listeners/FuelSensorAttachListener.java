/*
 * Casts each value the cell delivers to a list of GenericSensor and hands it, together with the
 * view model, to FuelSensorVM.dispatchChanged.
 */
package listeners;

import contract.CellListener;
import device.sensor.GenericSensor;
import java.util.List;
import team.rapo.configurator.fragments.settings_fragments.view_models.FuelSensorVM;

/**
 * Passes each value of the fuel sensor readings cell to FuelSensorVM.
 */
public final class FuelSensorAttachListener implements CellListener {
    private final FuelSensorVM viewModel;

    public FuelSensorAttachListener(FuelSensorVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onValue(Object value) {
        // The generic cast is unchecked: a value that is not a List throws here, but wrong element
        // types surface only when the list's elements are read.
        FuelSensorVM.dispatchChanged(viewModel, (List<GenericSensor>) value);
    }
}
