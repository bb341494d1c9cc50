/*
 * Holds the type, revision, limit and voltage shared by sensor subclasses, all final and set only
 * by the constructor.
 */
package device.sensor;

public abstract class SensorBase extends Device {
    private final int type;
    private final int revision;
    private final int limit;
    private final float voltage;

    public SensorBase(String name, int index, int type, int revision, int limit, float voltage) {
        super(name, index);
        this.type = type;
        this.revision = revision;
        this.limit = limit;
        this.voltage = voltage;
    }

    public int getType() {
        return this.type;
    }

    public int getRevision() {
        return this.revision;
    }

    public int getLimit() {
        return this.limit;
    }

    public float getVoltage() {
        return this.voltage;
    }

    /**
     * A limit of 255 or more counts as unlimited, so 254 is limited.
     */
    public boolean isLimited() {
        return this.limit < 255;
    }
}
