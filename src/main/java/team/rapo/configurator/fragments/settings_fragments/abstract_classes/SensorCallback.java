/*
 * Passes sensor results to a SensorVM: onValue casts the incoming object to a List and hands it
 * with the held view model to SensorVM.onSensorDataChanged, while onError passes the code and
 * exception to ConfigErrors.logError.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import java.util.List;

import contract.CellListener;
import app.terminal.callbacks.ConfigErrors;

public final class SensorCallback implements CellListener {

    public SensorCallback(SensorVM viewModel) {
        this.viewModel = viewModel;
    }

    public final SensorVM viewModel;

    @Override
    public void onError(int code, Throwable e) {
        ConfigErrors.logError(this, code, e);
    }

    @Override
    public final void onValue(Object o) {
        SensorVM.onSensorDataChanged(viewModel, (List) o);
    }
}
