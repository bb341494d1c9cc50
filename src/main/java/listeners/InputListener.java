package listeners;

import contract.CellListener;
import impulse.answer.StaticParams;
import team.rapo.configurator.fragments.settings_fragments.view_models.FixCoordinatesVM;

/**
 * Passes each value of the static data (InStatic, cfg 1300) cell to FixCoordinatesVM.
 */
public final class InputListener implements CellListener {
    private final FixCoordinatesVM viewModel;

    public InputListener(FixCoordinatesVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        FixCoordinatesVM.postStaticData(viewModel, (StaticParams) value);
    }
}
