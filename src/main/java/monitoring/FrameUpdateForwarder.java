package monitoring;

import app.terminal.callbacks.ConfigErrors;
import contract.CellListener;
import protocol.command.ServerConfigAnswer;

import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;

/**
 * Forwards each server config of channel 1 to the view model as a frame update. Errors are only logged.
 */
public final class FrameUpdateForwarder implements CellListener {
    public final MainDataVM viewModel;

    public FrameUpdateForwarder(MainDataVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(int i, Throwable exception) {
        ConfigErrors.logError(this, i, exception);
    }

    @Override
    public final void onValue(Object value) {
        // Any other type makes this cast throw ClassCastException.
        MainDataVM.forwardFrameUpdate(viewModel, (ServerConfigAnswer) value);
    }
}
