package ih;

import contract.CellListener;
import impulse.answer.FalseParams;
import team.rapo.configurator.fragments.settings_fragments.view_models.AnalogInputVM;

/**
 * Passes each value of the input 0 false params (cfg 200) cell to AnalogInputVM.
 */
public final class InFalseZeroObserver implements CellListener {
    private final AnalogInputVM viewModel;

    public InFalseZeroObserver(AnalogInputVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        AnalogInputVM.onInFalseZero(viewModel, (FalseParams) value);
    }
}
