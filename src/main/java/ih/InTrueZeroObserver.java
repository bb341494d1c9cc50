package ih;

import contract.CellListener;
import impulse.answer.TrueParams;
import team.rapo.configurator.fragments.settings_fragments.view_models.AnalogInputVM;

/**
 * Passes each value of the input 0 true params (cfg 100) cell to AnalogInputVM.
 */
public final class InTrueZeroObserver implements CellListener {
    private final AnalogInputVM viewModel;

    public InTrueZeroObserver(AnalogInputVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        AnalogInputVM.onInTrueZero(viewModel, (TrueParams) value);
    }
}
