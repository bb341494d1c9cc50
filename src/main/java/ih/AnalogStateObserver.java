package ih;

import contract.CellListener;
import device.command.Adm20OutValue;
import team.rapo.configurator.fragments.settings_fragments.view_models.ADM20VM;

/**
 * Passes each value of the ADM20 check mode and analog state (cfg 2301) cell to ADM20VM.
 */
public final class AnalogStateObserver implements CellListener {
    private final ADM20VM viewModel;

    public AnalogStateObserver(ADM20VM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        ADM20VM.postAnalogValue(viewModel, (Adm20OutValue) value);
    }
}
