/*
 * Listener that hands each MonitoringData value of a cell to the static MainDataVM.forwardData,
 * along with the view model given at construction; errors only go to ConfigErrors.logError.
 */
package monitoring;

import contract.CellListener;
import app.terminal.callbacks.ConfigErrors;
import app.data.MonitoringData;

import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

public final class DataForwarder implements CellListener {
    public final MainDataVM viewModel;

    public DataForwarder(MainDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object monitoringData) {
        // The cast throws ClassCastException for any non-MonitoringData value; null passes
        // through.
        MainDataVM.forwardData(viewModel, (MonitoringData) monitoringData);
    }
}
