package listeners;

import contract.CellListener;
import device.command.ModbusAnswer;
import team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM;

/**
 * Passes each value of the modbus row 4 (cfg 2404) cell to ModbusVM.
 */
public final class ModbusSlot4Listener implements CellListener {
    private final ModbusVM viewModel;

    public ModbusSlot4Listener(ModbusVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        ModbusVM.dispatchAnswerSlot4(viewModel, (ModbusAnswer) value);
    }
}
