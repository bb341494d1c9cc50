package observers;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.SimVM;

/**
 * Passes each value of the SIM priority (SimSwitch, cfg 600) cell to SimVM.
 */
public final class ModeObserver implements CellListener {
    private final SimVM viewModel;

    public ModeObserver(SimVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        SimVM.postSelectedIndex(viewModel, (Integer) value);
    }
}
