package listeners;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.EnergySavingVM;

/**
 * Passes each value of the energy saving on/off (DMode, cfg 2101) cell to EnergySavingVM.
 */
public final class EnabledListener implements CellListener {
    private final EnergySavingVM viewModel;

    public EnabledListener(EnergySavingVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        EnergySavingVM.postEnabled(viewModel, (Boolean) value);
    }
}
