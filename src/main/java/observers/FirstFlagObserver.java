package observers;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.SimVM;
import ussd.answer.NetworkTypeAnswer;

/**
 * Passes each value of the SIM 1 network type (cfg 2700) cell to SimVM.
 */
public final class FirstFlagObserver implements CellListener {
    private final SimVM viewModel;

    public FirstFlagObserver(SimVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        SimVM.postPrimaryFlags(viewModel, (NetworkTypeAnswer) value);
    }
}
