/*
 * Relays each operator list update from a cell to WBListVM.dispatchChanged.
 */
package observers;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.WBListVM;
import ussd.answer.OpsListAnswer;

/**
 * Passes each value of the operator list cell to WBListVM.
 */
public final class WBListChangeListener implements CellListener {
    private final WBListVM viewModel;

    public WBListChangeListener(WBListVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        // A value of any type other than OpsListAnswer makes this cast throw ClassCastException.
        WBListVM.dispatchChanged(viewModel, (OpsListAnswer) value);
    }
}
