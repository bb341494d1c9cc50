/*
 * Sensor record built from the common SensorBase fields plus a package type, a version number and
 * a status byte, all fixed at construction. The type code decides both the model label and the
 * unknownModel flag, and single status bits are read out through separate accessors. Angle, flag
 * and environment readings start at zero or false and are filled in later through the setters.
 */
package device.sensor;

public class Adm3xSensor extends SensorBase {
    private int angle;
    private boolean flagged;
    private int humidity;
    private float illumination;
    private float temperature;
    private final int packageType;
    private final int versionNumber;
    private final int status;
    /**
     * Computed once from the type: false for types 1, 2, 3, 5 and 8, which are the codes
     * getAdmModel names, and true for every other type.
     */
    private final boolean unknownModel;

    public Adm3xSensor(String name, int index, int type, int revision, int limit, float voltage, int packageType,
            int versionNumber, int status) {
        super(name, index, type, revision, limit, voltage);
        this.packageType = packageType;
        this.versionNumber = versionNumber;
        this.status = status;
        switch (getType()) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
                this.unknownModel = false;
                return;
            case 4:
            case 6:
            case 7:
            default:
                this.unknownModel = true;
                return;
        }
    }

    public int getAngle() {
        return this.angle;
    }

    /**
     * Types 1 and 3 both end at the final return and give "ADM31"; type 5 gives "ADM35(H)" only
     * with package type 3, so package 4 gives "ADM35".
     */
    public String getAdmModel() {
        int type = getType();
        if (type != 1) {
            switch (type) {
                case 2:
                    return "ADM32";
                case 3:
                    break;
                case 4:
                case 6:
                case 7:
                default:
                    return "N/A";
                case 5:
                    if (getPackageType() == 3) {
                        return "ADM35(H)";
                    }
                    return "ADM35";
                case 8:
                    return "ADM34";
            }
        }
        return "ADM31";
    }

    public int getHumidity() {
        return this.humidity;
    }

    public float getIllumination() {
        return this.illumination;
    }

    /**
     * Returns the lowest status bit as 0 or 1; e.g. status 193 gives 1 here and true from both
     * isStatusBit7 and isStatusBit6.
     */
    public int getStatusBit0() {
        return this.status & 1;
    }

    public int getPackageType() {
        return this.packageType;
    }

    public float getTemperature() {
        return this.temperature;
    }

    public int getVersionNumber() {
        return this.versionNumber;
    }

    public boolean isStatusBit7() {
        return (this.status & 128) != 0;
    }

    public boolean isStatusBit6() {
        return (this.status & 64) != 0;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public boolean isSentinelValue() {
        // Exact float comparison, so only a voltage stored as 25.5f counts and a nearby value such
        // as 25.49f does not.
        return getVoltage() == 25.5f;
    }

    public boolean isSpecialMode() {
        return getType() == 5 && getPackageType() == 4;
    }

    @Override
    public String toString() {
        return "Adm3xSensor{packageType=" + this.packageType + ", versionNumber=" + this.versionNumber + ", status=" + this.status + ", angle=" + this.angle + ", humidity=" + this.humidity + ", illumination=" + this.illumination + ", temperature=" + this.temperature + '}';
    }

    public boolean isUnknownModel() {
        return this.unknownModel;
    }

    /**
     * Overwrites all three readings together; until the first call they stay 0 and 0.0f.
     */
    public void setEnvironment(int humidity, float illumination, float temperature) {
        this.humidity = humidity;
        this.illumination = illumination;
        this.temperature = temperature;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
