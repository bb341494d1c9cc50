package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import java.util.List;

import terminal.CellListener;
import terminal.CellListeners;

/**
 * Forwards cell listener callbacks to a SensorVM.
 */
public final class SensorCallback implements CellListener {

    public SensorCallback(SensorVM viewModel) {
        this.viewModel = viewModel;
    }

    public final SensorVM viewModel;

    @Override
    public void onError(int code, Throwable e) {
        CellListeners.onError(this, code, e);
    }

    @Override
    public final void onItemsReceived(Object o) {
        // Received items must be a List; any other type throws ClassCastException.
        SensorVM.publishSensorData(viewModel, (List) o);
    }
}
