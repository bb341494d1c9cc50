package listeners;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.EcoDrivingVM;

/**
 * Passes each value of the eco acceleration threshold (cfg 2800) cell to EcoDrivingVM.
 */
public final class PedalListener implements CellListener {
    private final EcoDrivingVM viewModel;

    public PedalListener(EcoDrivingVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        EcoDrivingVM.postPedal(viewModel, (Integer) value);
    }
}
