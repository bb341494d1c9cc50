package observers;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.SimVM;
import ussd.answer.ApnConfig;

/**
 * Passes each value of the SIM 2 APN (cfg 701) cell to SimVM.
 */
public final class SecondCellObserver implements CellListener {
    private final SimVM viewModel;

    public SecondCellObserver(SimVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        SimVM.postSecondaryValue(viewModel, (ApnConfig) value);
    }
}
