package monitoring;

import app.terminal.callbacks.ConfigErrors;
import contract.CellListener;
import protocol.command.ServerConfigAnswer;

import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

/**
 * Forwards each server config of channel 0 to the view model as a frame. Errors are only logged.
 */
public final class FrameForwarder implements CellListener {
    public final MainDataVM viewModel;

    public FrameForwarder(MainDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object value) {
        // Any other type makes this cast throw ClassCastException.
        MainDataVM.forwardFrame(viewModel, (ServerConfigAnswer) value);
    }
}
