package listeners;

import contract.CellListener;
import device.command.ModbusAnswer;
import team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM;

/**
 * Passes each value of the modbus row 2 (cfg 2402) cell to ModbusVM.
 */
public final class ModbusSlot2Listener implements CellListener {
    private final ModbusVM viewModel;

    public ModbusSlot2Listener(ModbusVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        ModbusVM.dispatchAnswerSlot2(viewModel, (ModbusAnswer) value);
    }
}
