package monitoring;

import app.terminal.callbacks.ConfigErrors;
import contract.CellListener;
import impulse.answer.TrueParams;

import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

/**
 * Forwards each range of the first input to the view model. Errors are only logged.
 */
public final class RangeForwarder implements CellListener {
    public final MainDataVM viewModel;

    public RangeForwarder(MainDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object value) {
        // Any other type makes this cast throw ClassCastException.
        MainDataVM.forwardRange(viewModel, (TrueParams) value);
    }
}
