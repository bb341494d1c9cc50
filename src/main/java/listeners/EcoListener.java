package listeners;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.EcoDrivingVM;
import welredex.EcoSpeedAnswer;

/**
 * Passes each value of the eco speed thresholds (cfg 2804) cell to EcoDrivingVM.
 */
public final class EcoListener implements CellListener {
    private final EcoDrivingVM viewModel;

    public EcoListener(EcoDrivingVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        EcoDrivingVM.postRange(viewModel, (EcoSpeedAnswer) value);
    }
}
