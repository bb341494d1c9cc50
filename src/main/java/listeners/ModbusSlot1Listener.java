package listeners;

import contract.CellListener;
import device.command.ModbusAnswer;
import team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM;

/**
 * Passes each value of the modbus row 1 (cfg 2401) cell to ModbusVM.
 */
public final class ModbusSlot1Listener implements CellListener {
    private final ModbusVM viewModel;

    public ModbusSlot1Listener(ModbusVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        ModbusVM.dispatchAnswerSlot1(viewModel, (ModbusAnswer) value);
    }
}
