package listeners;

import contract.CellListener;
import impulse.answer.ImpulseAnswer;
import team.rapo.configurator.fragments.settings_fragments.view_models.DiscreteInputVM;

/**
 * Passes each value of the discrete input modes (cfg 2500) cell to DiscreteInputVM.
 */
public final class DiscreteStateListener implements CellListener {
    private final DiscreteInputVM viewModel;

    public DiscreteStateListener(DiscreteInputVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        DiscreteInputVM.postState(viewModel, (ImpulseAnswer) value);
    }
}
