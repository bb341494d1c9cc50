package ih;

import app.device.command.TrackAnswer;
import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.CoordinatesVM;

/**
 * Passes each value of the track settings (cfg 1100-1102/1200) cell to CoordinatesVM.
 */
public final class DataObserver implements CellListener {
    private final CoordinatesVM viewModel;

    public DataObserver(CoordinatesVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        CoordinatesVM.postTrackData(viewModel, (TrackAnswer) value);
    }
}
