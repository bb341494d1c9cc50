/*
 * Device given the code as decimal text and the id; its key is name followed by index.
 */
package ussd.answer;

import device.sensor.Device;

public final class OperatorEntry extends Device {
    @Override
    public String getKey() {
        return this.name + this.index;
    }

    public OperatorEntry(int id, int code) {
        super(String.valueOf(code), id);
    }
}
