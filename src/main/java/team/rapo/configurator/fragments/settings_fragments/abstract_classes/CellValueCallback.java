/*
 * Passes cell results to a CellValueVM: onValue casts the incoming object to a List and hands it
 * with the held view model to CellValueVM.onCellDataChanged, while onError passes the code and
 * exception to ConfigErrors.logError.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import java.util.List;

import contract.CellListener;
import app.terminal.callbacks.ConfigErrors;

public final class CellValueCallback implements CellListener {

    public CellValueCallback(CellValueVM viewModel) {
        this.viewModel = viewModel;
    }

    public final CellValueVM viewModel;

    @Override
    public void onError(int code, Throwable e) {
        ConfigErrors.logError(this, code, e);
    }

    @Override
    public final void onValue(Object o) {
        CellValueVM.onCellDataChanged(viewModel, (List) o);
    }
}
