package listeners;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.FuelSensorVM;

/**
 * Passes each value of the fuel sensor addresses (cfg 1500) cell to FuelSensorVM.
 */
public final class FuelSensorCellListener implements CellListener {
    private final FuelSensorVM viewModel;

    public FuelSensorCellListener(FuelSensorVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        FuelSensorVM.dispatchAddresses(viewModel, (String[]) value);
    }
}
