/*
 * Listener that passes each String value of a cell to the static MainDataVM.forwardImei, along
 * with the view model given at construction; errors are only logged through ConfigErrors.logError.
 */
package monitoring;

import contract.CellListener;
import app.terminal.callbacks.ConfigErrors;

import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

public final class ImeiForwarder implements CellListener {
    public final MainDataVM viewModel;

    public ImeiForwarder(MainDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object str) {
        MainDataVM.forwardImei(viewModel, (String) str);
    }
}
