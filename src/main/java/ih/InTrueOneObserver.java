package ih;

import contract.CellListener;
import impulse.answer.TrueParams;
import team.rapo.configurator.fragments.settings_fragments.view_models.AnalogInputVM;

/**
 * Passes each value of the input 1 true params (cfg 101) cell to AnalogInputVM.
 */
public final class InTrueOneObserver implements CellListener {
    private final AnalogInputVM viewModel;

    public InTrueOneObserver(AnalogInputVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        AnalogInputVM.onInTrueOne(viewModel, (TrueParams) value);
    }
}
