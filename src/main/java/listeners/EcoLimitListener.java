package listeners;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.EcoDrivingVM;

/**
 * Passes each value of the eco side threshold (cfg 2803) cell to EcoDrivingVM.
 */
public final class EcoLimitListener implements CellListener {
    private final EcoDrivingVM viewModel;

    public EcoLimitListener(EcoDrivingVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        EcoDrivingVM.postGear(viewModel, (Integer) value);
    }
}
