package observers;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.SimVM;
import ussd.answer.NetworkTypeAnswer;

/**
 * Passes each value of the SIM 2 network type (cfg 2701) cell to SimVM.
 */
public final class SecondFlagObserver implements CellListener {
    private final SimVM viewModel;

    public SecondFlagObserver(SimVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        SimVM.postSecondaryFlags(viewModel, (NetworkTypeAnswer) value);
    }
}
