/*
 * Listener that passes each String value of a cell to the static MainDataVM.forwardName, along
 * with the view model given at construction; errors are only logged through ConfigErrors.logError.
 */
package monitoring;

import contract.CellListener;
import app.terminal.callbacks.ConfigErrors;

import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

public final class NameForwarder implements CellListener {
    public final MainDataVM viewModel;

    public NameForwarder(MainDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object str) {
        MainDataVM.forwardName(viewModel, (String) str);
    }
}
