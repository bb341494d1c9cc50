/*
 * Device whose key is name followed by index: "tank" and 3 give "tank3".
 */
package device.sensor;

public class KeyedDevice extends Device {
    public KeyedDevice(String name, int index) {
        super(name, index);
    }

    @Override
    public String getKey() {
        return this.name + this.index;
    }
}
