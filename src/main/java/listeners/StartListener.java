package listeners;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.EcoDrivingVM;
import welredex.EcoCrashAnswer;

/**
 * Passes each value of the eco crash thresholds (cfg 2802) cell to EcoDrivingVM.
 */
public final class StartListener implements CellListener {
    private final EcoDrivingVM viewModel;

    public StartListener(EcoDrivingVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        EcoDrivingVM.postLimit(viewModel, (EcoCrashAnswer) value);
    }
}
