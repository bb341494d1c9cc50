package listeners;

import contract.CellListener;
import device.command.ModbusAnswer;
import team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM;

/**
 * Passes each value of the modbus row 3 (cfg 2403) cell to ModbusVM.
 */
public final class ModbusSlot3Listener implements CellListener {
    private final ModbusVM viewModel;

    public ModbusSlot3Listener(ModbusVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        ModbusVM.dispatchAnswerSlot3(viewModel, (ModbusAnswer) value);
    }
}
