/*
 * An immutable snapshot of one tracker reading: every field is fixed by the constructor and
 * exposed by a getter. The only exceptions are the two range flags. These start false, can be
 * changed afterwards through their setters, and have no getters in this class. The voltages and
 * values arrays are stored and returned as the same references. A change made through one holder
 * of an array is therefore seen by every other holder.
 */
package app.data;

/**
 * One monitoring reading of the tracker: navigation, power, server links, GNSS signal quality,
 * voltages, outputs and the raw input values. The view model marks each input as in or out of its
 * configured range before the reading is shown.
 */
public class MonitoringData {
    private final String state;
    private final boolean locationValid;
    private final float latitude;
    private final float longitude;
    private final int altitude;
    private final int speed;
    private final int satellites;
    private final boolean powerOn;
    private final boolean serverConnected;
    private final boolean secondServerConnected;
    private final boolean signalJammed;
    private final boolean signalDistorted;
    private final int temperature;
    /**
     * Voltages in mV: index 0 is the first voltage, index 1 the second (devices with a second input).
     */
    private final int[] voltages;
    private final int extraVoltage;
    private final int secondInputVoltage;
    private final boolean firstOutputEnabled;
    private final boolean secondOutputEnabled;
    /**
     * Input values: index 0 is the first input, index 1 the second.
     */
    private final int[] values;
    /**
     * Both flags are false until setInRange or setSecondInRange is called. A reading that was
     * never checked therefore reads as out of range.
     */
    private boolean inRange;
    private boolean secondInRange;

    /**
     * Arguments are taken positionally and stored unchecked. Null arrays or null state are
     * accepted and surface only when a caller reads them. The two int arrays are not copied.
     */
    public MonitoringData(String state, boolean locationValid, float latitude, float longitude,
                          int altitude, int speed, int satellites, boolean powerOn,
                          boolean serverConnected, boolean secondServerConnected,
                          boolean signalJammed, boolean signalDistorted, int temperature,
                          int[] voltages, int extraVoltage, int secondInputVoltage,
                          boolean firstOutputEnabled, boolean secondOutputEnabled, int[] values) {
        this.state = state;
        this.locationValid = locationValid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.satellites = satellites;
        this.powerOn = powerOn;
        this.serverConnected = serverConnected;
        this.secondServerConnected = secondServerConnected;
        this.signalJammed = signalJammed;
        this.signalDistorted = signalDistorted;
        this.temperature = temperature;
        this.voltages = voltages;
        this.extraVoltage = extraVoltage;
        this.secondInputVoltage = secondInputVoltage;
        this.firstOutputEnabled = firstOutputEnabled;
        this.secondOutputEnabled = secondOutputEnabled;
        this.values = values;
    }

    public String getState() {
        return state;
    }

    public boolean isLocationValid() {
        return locationValid;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getSpeed() {
        return speed;
    }

    public int getSatellites() {
        return satellites;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public boolean isServerConnected() {
        return serverConnected;
    }

    public boolean isSecondServerConnected() {
        return secondServerConnected;
    }

    public boolean isSignalJammed() {
        return signalJammed;
    }

    public boolean isSignalDistorted() {
        return signalDistorted;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Index 1 exists only if the creator passed a two-element array. Reading it from a one-element
     * array throws ArrayIndexOutOfBoundsException.
     */
    public int[] getVoltages() {
        return voltages;
    }

    public int getExtraVoltage() {
        return extraVoltage;
    }

    public int getSecondInputVoltage() {
        return secondInputVoltage;
    }

    public boolean isFirstOutputEnabled() {
        return firstOutputEnabled;
    }

    public boolean isSecondOutputEnabled() {
        return secondOutputEnabled;
    }

    /**
     * The same array passed to the constructor is returned. Index 1 is present only when the
     * creator supplied a second input value.
     */
    public int[] getValues() {
        return values;
    }

    /**
     * This and setSecondInRange are the only mutators. Calling them again simply overwrites the
     * previous flag.
     */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    public void setSecondInRange(boolean secondInRange) {
        this.secondInRange = secondInRange;
    }
}
