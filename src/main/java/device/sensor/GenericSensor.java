/*
 * Generic sensor record whose type code selects a model name and whether the type is unsupported.
 * category and reading are fixed at construction, while level, flags and the high/low range are
 * set afterwards and stay zero until then. isFaulty and the bit accessors combine these values
 * into health and status checks.
 */
package device.sensor;

public class GenericSensor extends SensorBase {
    public final int category;
    public final float reading;
    private int highValue;
    private int lowValue;
    private int level;
    private int flags;
    private final boolean unsupported;

    public GenericSensor(String name, int index, int type, int revision, int limit, float voltage, int category,
            float reading) {
        super(name, index, type, revision, limit, voltage);
        this.category = category;
        this.reading = reading;
        // Types 2 through 512 in powers of two, plus 485, are supported; these are exactly the
        // codes getModelName turns into a name, and every other code gives "N/A".
        switch (getType()) {
            case 2:
            case 4:
            case 8:
            case 16:
            case 32:
            case 64:
            case 128:
            case 256:
            case 485:
            case 512:
                this.unsupported = false;
                return;
            default:
                this.unsupported = true;
                return;
        }
    }

    public int getLevel() {
        return this.level;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getCategory() {
        return this.category;
    }

    public String getModelName() {
        switch (getType()) {
            case 2:
                return "Escort TD-BLE";
            case 4:
                return "Technoton DUT-E";
            case 8:
                return "GNOM";
            case 16:
                return "Eurosense dominator";
            case 32:
                return "Mielta Fantom";
            case 64:
                return "TrakFuelCap";
            case 128:
                return "Escort DU";
            case 256:
                return "GiCAM";
            case 485:
                return "RS-485";
            case 512:
               return "ITALON";
            default:
                return "N/A";
        }
    }

    public int getLowValue() {
        return this.lowValue;
    }

    public float getReading() {
        return this.reading;
    }

    public int getHighValue() {
        return this.highValue;
    }

    /**
     * Types 2 and 256 are faulty only at the exact voltage 25.5f; any other type is faulty when
     * reading is -128.0f or category is 0, e.g. a type 0 sensor with category 0 is faulty whatever
     * its voltage.
     */
    public boolean isFaulty() {
        if (getType() == 256 && getVoltage() == 25.5f) {
            return true;
        }
        if (getType() == 2 && getVoltage() == 25.5f) {
            return true;
        }
        return getType() != 2 && getType() != 256 && (this.reading == -128.0f || this.category == 0);
    }

    public boolean isBit0Clear() {
        return (this.flags & 1) == 0;
    }

    public boolean isBit2Set() {
        return (this.flags & 4) != 0;
    }

    public boolean isBit3Set() {
        return (this.flags & 8) != 0;
    }

    /**
     * True only when flags equals 1 exactly, unlike isBit0Clear, which ignores the other bits.
     */
    public boolean isStatusOne() {
        return this.flags == 1;
    }

    public boolean isUnsupported() {
        return this.unsupported;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Arguments go high first, then low.
     */
    public void setRange(int highValue, int lowValue) {
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
