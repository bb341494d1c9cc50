/*
 * Holds a parsed phone list and a mutable selection whose name and id, when set, feed the next add
 * request.
 */
package ussd.answer;

import device.sensor.KeyedDevice;
import java.util.List;

public class PhonesAnswer {
    private KeyedDevice selected;
    private final List phones;

    public KeyedDevice getSelected() {
        return this.selected;
    }

    public void setSelected(KeyedDevice selected) {
        this.selected = selected;
    }

    public List getPhones() {
        return this.phones;
    }

    public PhonesAnswer(List phones) {
        this.phones = phones;
    }
}
