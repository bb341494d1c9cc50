package listeners;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.EcoDrivingVM;

/**
 * Passes each value of the eco brake threshold (cfg 2801) cell to EcoDrivingVM.
 */
public final class GearListener implements CellListener {
    private final EcoDrivingVM viewModel;

    public GearListener(EcoDrivingVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        EcoDrivingVM.postSpeed(viewModel, (Integer) value);
    }
}
