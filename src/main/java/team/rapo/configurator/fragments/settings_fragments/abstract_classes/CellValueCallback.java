package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import java.util.List;

import terminal.CellListener;
import terminal.CellListeners;

/**
 * Forwards cell listener callbacks to a CellValueVM.
 */
public final class CellValueCallback implements CellListener {

    public CellValueCallback(CellValueVM viewModel) {
        this.viewModel = viewModel;
    }

    public final CellValueVM viewModel;

    @Override
    public void onError(int code, Throwable e) {
        // Errors go to the shared default handler, not to the ViewModel.
        CellListeners.onError(this, code, e);
    }

    @Override
    public final void onItemsReceived(Object o) {
        // Received items must be a List; any other type throws ClassCastException.
        CellValueVM.notifyDataChanged(viewModel, (List) o);
    }
}
