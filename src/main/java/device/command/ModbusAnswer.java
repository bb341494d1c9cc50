/*
 * Immutable value passed to DeviceController.setModbusAnswer; because that setter takes no index,
 * the index field names the slot. equals and hashCode both cover all seven fields, so two rows
 * that match field for field compare equal and hash alike.
 */
package device.command;

import device.model.ModbusByteOrder;

/**
 * One Modbus polling row: slot index, RS-485 device address, register address, register size in
 * bytes, baud rate, byte order and register type.
 */
public final class ModbusAnswer {
    private final int index;
    private final int rs485Address;
    private final int regAddress;
    private final int bytesCount;
    private final int baudRate;
    /**
     * A ModbusByteOrder constant, whose device code is its stored value rather than its ordinal.
     */
    private final ModbusByteOrder byteOrder;
    private final int regType;

    public ModbusAnswer(int index, int rs485Address, int regAddress, int bytesCount, int baudRate, ModbusByteOrder byteOrder, int regType) {
        this.index = index;
        this.rs485Address = rs485Address;
        this.regAddress = regAddress;
        this.bytesCount = bytesCount;
        this.baudRate = baudRate;
        this.byteOrder = byteOrder;
        this.regType = regType;
    }

    public int getIndex() {
        return this.index;
    }

    public int getRs485Address() {
        return this.rs485Address;
    }

    public int getRegAddress() {
        return this.regAddress;
    }

    public int getBytesCount() {
        return this.bytesCount;
    }

    public int getBaudRate() {
        return this.baudRate;
    }

    public ModbusByteOrder getByteOrder() {
        return this.byteOrder;
    }

    public int getRegType() {
        return this.regType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ModbusAnswer)) {
            return false;
        }
        ModbusAnswer that = (ModbusAnswer) other;
        // byteOrder is compared with == because each enum constant is a single instance; a null on
        // both sides also counts as equal.
        return this.index == that.index && this.rs485Address == that.rs485Address && this.regAddress == that.regAddress
                && this.bytesCount == that.bytesCount && this.baudRate == that.baudRate && this.byteOrder == that.byteOrder
                && this.regType == that.regType;
    }

    @Override
    public int hashCode() {
        // Folds in each field with factor 31. With index 1 and the next four fields 0, the value
        // before byteOrder is 31^4 = 923521, and overflow simply wraps.
        int result = this.index;
        result = result * 31 + this.rs485Address;
        result = result * 31 + this.regAddress;
        result = result * 31 + this.bytesCount;
        result = result * 31 + this.baudRate;
        // Throws NullPointerException when byteOrder is null, a case equals accepts. An enum's
        // hashCode is the identity hash, so the result can differ between runs and should not be
        // stored.
        result = result * 31 + this.byteOrder.hashCode();
        return result * 31 + this.regType;
    }

    @Override
    public String toString() {
        return "ModbusAnswer(index=" + this.index + ", rs485Address=" + this.rs485Address + ", regAddress=" + this.regAddress + ", bytesCount=" + this.bytesCount + ", baudRate=" + this.baudRate + ", byteOrder=" + this.byteOrder + ", regType=" + this.regType + ")";
    }
}
