package listeners;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.PhonesVM;
import ussd.answer.PhonesAnswer;

/**
 * Passes each value of the phone numbers (cfg 2000) cell to PhonesVM.
 */
public final class PhonesListener implements CellListener {
    private final PhonesVM viewModel;

    public PhonesListener(PhonesVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        PhonesVM.dispatchChange(viewModel, (PhonesAnswer) value);
    }
}
