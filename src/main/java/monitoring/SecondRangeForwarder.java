package monitoring;

import app.terminal.callbacks.ConfigErrors;
import contract.CellListener;
import impulse.answer.TrueParams;

import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

/**
 * Forwards each range of the second input to the view model. Errors are only logged.
 */
public final class SecondRangeForwarder implements CellListener {
    public final MainDataVM viewModel;

    public SecondRangeForwarder(MainDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object value) {
        // Any other type makes this cast throw ClassCastException.
        MainDataVM.forwardSecondRange(viewModel, (TrueParams) value);
    }
}
