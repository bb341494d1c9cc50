package listeners;

import app.device.command.BTimeAnswer;
import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.EnergySavingVM;

/**
 * Passes each value of the active/sleep times (BTime, cfg 2100) cell to EnergySavingVM.
 */
public final class RegimeListener implements CellListener {
    private final EnergySavingVM viewModel;

    public RegimeListener(EnergySavingVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        EnergySavingVM.postRegime(viewModel, (BTimeAnswer) value);
    }
}
