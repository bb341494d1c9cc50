package ih;

import contract.CellListener;
import impulse.answer.FalseParams;
import team.rapo.configurator.fragments.settings_fragments.view_models.AnalogInputVM;

/**
 * Passes each value of the input 1 false params (cfg 201) cell to AnalogInputVM.
 */
public final class InFalseOneObserver implements CellListener {
    private final AnalogInputVM viewModel;

    public InFalseOneObserver(AnalogInputVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        AnalogInputVM.onInFalseOne(viewModel, (FalseParams) value);
    }
}
