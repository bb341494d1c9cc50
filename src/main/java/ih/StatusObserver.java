package ih;

import android.util.Pair;
import contract.CellListener;
import team.rapo.configurator.fragments.settings_fragments.view_models.CoordinatesVM;

/**
 * Passes each value of the drive/stay periods (Period, cfg 900) cell to CoordinatesVM.
 */
public final class StatusObserver implements CellListener {
    private final CoordinatesVM viewModel;

    public StatusObserver(CoordinatesVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onValue(Object value) {
        CoordinatesVM.postPair(viewModel, (Pair<Integer, Integer>) value);
    }
}
