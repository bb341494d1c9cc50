package observers;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.SimVM;
import ussd.answer.ApnConfig;

/**
 * Passes each value of the SIM 1 APN (cfg 700) cell to SimVM.
 */
public final class FirstCellObserver implements CellListener {
    private final SimVM viewModel;

    public FirstCellObserver(SimVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        SimVM.postPrimaryValue(viewModel, (ApnConfig) value);
    }
}
