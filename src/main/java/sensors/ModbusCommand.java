package sensors;

import java.util.List;

import app.command.TimedCommand;

import device.command.ModbusAnswer;
import device.model.ModbusByteOrder;

import ussd.UssdParamCommand;

/**
 * "MBREAD <n>" reads Modbus row n; the reply and the setter are
 * "MBREAD <n>,<rs485 address>,<register address>,<bytes>,<baud rate>,<byte order code>,<register type>"
 * (byte order codes as ModbusByteOrder: 0 two-byte words reversed, 1 reversed, 255 direct).
 */
public final class ModbusCommand extends UssdParamCommand {
    private final int index;

    public ModbusCommand(int index) {
        this(index, String.valueOf(index));
    }

    private ModbusCommand(int index, String args) {
        super("MBREAD", null, args, 7, 2, null);
        this.index = index;
    }

    @Override
    public TimedCommand withData(Object data) {
        ModbusAnswer row = (ModbusAnswer) data;
        return new ModbusCommand(this.index, this.index + "," + row.getRs485Address() + "," + row.getRegAddress() + ","
                + row.getBytesCount() + "," + row.getBaudRate() + "," + row.getByteOrder().getCode() + "," + row.getRegType());
    }

    /**
     * args is ignored: the result is the query of this row.
     */
    @Override
    public TimedCommand withText(String args) {
        return new ModbusCommand(this.index);
    }

    @Override
    public ModbusAnswer parseAnswer(String postFix, List params) {
        int[] values = new int[7];
        for (int i = 0; i < values.length; ++i) {
            values[i] = Integer.parseInt((String) params.get(i));
        }
        ModbusByteOrder byteOrder = null;
        for (ModbusByteOrder order : ModbusByteOrder.values()) {
            if (order.getCode() == values[5]) {
                byteOrder = order;
            }
        }
        if (byteOrder == null) {
            throw new IllegalArgumentException("Incorrect MBREAD byte order: " + values[5]);
        }
        return new ModbusAnswer(values[0], values[1], values[2], values[3], values[4], byteOrder, values[6]);
    }
}
