/*
 * Receives GSM status values as a cell listener and passes each one to the view model through
 * MainDataVM.forwardRawData. Errors are logged only.
 */
package monitoring;

import contract.CellListener;
import app.terminal.callbacks.ConfigErrors;
import app.data.GsmData;

import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

public final class RawDataForwarder implements CellListener {
    public final MainDataVM viewModel;

    public RawDataForwarder(MainDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object gsmData) {
        // A value of any type other than GsmData throws ClassCastException here.
        MainDataVM.forwardRawData(viewModel, (GsmData) gsmData);
    }
}
