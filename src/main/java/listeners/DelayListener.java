package listeners;

import app.device.command.StaticPowerAnswer;
import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.EnergySavingVM;

/**
 * Passes each value of the static mode and delay (StaticPower, cfg 2200) cell to EnergySavingVM.
 */
public final class DelayListener implements CellListener {
    private final EnergySavingVM viewModel;

    public DelayListener(EnergySavingVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        EnergySavingVM.postDelay(viewModel, (StaticPowerAnswer) value);
    }
}
