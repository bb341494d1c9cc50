/*
 * Bridges a config cell to the periphery monitoring view model: each sensor config value goes to
 * PeripheryDataVM.forwardConfig, and each error goes with its index to ConfigErrors.logError.
 */
package monitoring;

import app.terminal.callbacks.ConfigErrors;
import contract.CellListener;
import java.util.List;

import team.rapo.configurator.fragments.monitoring_fragments.PeripheryDataVM;

/**
 * Forwards each sensor config list to the view model. Errors are only logged.
 */
public final class ConfigForwarder implements CellListener {
    public final PeripheryDataVM viewModel;

    public ConfigForwarder(PeripheryDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object value) {
        // Anything but a List throws ClassCastException here; null passes the cast unchanged.
        PeripheryDataVM.forwardConfig(viewModel, (List) value);
    }
}
