package monitoring;

import app.terminal.callbacks.ConfigErrors;
import contract.CellListener;

import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

/**
 * Forwards each SIM priority state to the view model. Errors are only logged.
 */
public final class SimStateForwarder implements CellListener {
    public final MainDataVM viewModel;

    public SimStateForwarder(MainDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object value) {
        // Any other type makes this cast throw ClassCastException.
        MainDataVM.forwardState(viewModel, (Integer) value);
    }
}
