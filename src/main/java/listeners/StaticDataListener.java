package listeners;

import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.FixCoordinatesVM;

/**
 * Passes each value of the coordinate mode (AccelStatic, cfg 500) cell to FixCoordinatesVM.
 */
public final class StaticDataListener implements CellListener {
    private final FixCoordinatesVM viewModel;

    public StaticDataListener(FixCoordinatesVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        FixCoordinatesVM.postCoordinate(viewModel, (Integer) value);
    }
}
