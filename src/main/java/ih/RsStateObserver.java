package ih;

import contract.CellListener;
import device.command.Adm20Value;
import team.rapo.configurator.fragments.settings_fragments.view_models.ADM20VM;

/**
 * Passes each value of the ADM20 RS485 address and mode (cfg 2300) cell to ADM20VM.
 */
public final class RsStateObserver implements CellListener {
    private final ADM20VM viewModel;

    public RsStateObserver(ADM20VM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        ADM20VM.postRsValue(viewModel, (Adm20Value) value);
    }
}
