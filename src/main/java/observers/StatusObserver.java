package observers;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.SimVM;
import ussd.answer.RoamingAnswer;

/**
 * Passes each value of the roaming (cfg 2900) cell to SimVM.
 */
public final class StatusObserver implements CellListener {
    private final SimVM viewModel;

    public StatusObserver(SimVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        SimVM.postStatusCode(viewModel, (RoamingAnswer) value);
    }
}
