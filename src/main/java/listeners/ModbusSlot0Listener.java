package listeners;

import contract.CellListener;
import device.command.ModbusAnswer;
import team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM;

/**
 * Passes each value of the modbus row 0 (cfg 2400) cell to ModbusVM.
 */
public final class ModbusSlot0Listener implements CellListener {
    private final ModbusVM viewModel;

    public ModbusSlot0Listener(ModbusVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onValue(Object value) {
        ModbusVM.dispatchAnswerSlot0(viewModel, (ModbusAnswer) value);
    }
}
