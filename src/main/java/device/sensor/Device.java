package device.sensor;

/**
 * A named item in a numbered slot (sensor, phone, operator); the key defaults to the name.
 */
public abstract class Device implements Keyed {
    protected final String name;
    protected final int index;

    public Device(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public String getKey() {
        return this.name;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }

    public int getId() {
        return this.index;
    }
}
