package response;

/**
 * Sensor information from the "rb" answer: model code (key 3), SDK version (key 1), minor
 * revision (key 2), patch level (key 4) and the vibrator flag (key 25).
 */
public final class RbResponse {
    private final int modelCode;
    private final int sdkVersion;
    private final int minorRevision;
    private final int patchLevel;
    private final boolean vibrator;

    public RbResponse(int modelCode, int sdkVersion, int minorRevision, int patchLevel, boolean vibrator) {
        this.modelCode = modelCode;
        this.sdkVersion = sdkVersion;
        this.minorRevision = minorRevision;
        this.patchLevel = patchLevel;
        this.vibrator = vibrator;
    }

    /**
     * The AdmDevice code of the sensor model.
     */
    public int getModelCode() {
        return this.modelCode;
    }

    public int getSdkVersion() {
        return this.sdkVersion;
    }

    public int getMinorRevision() {
        return this.minorRevision;
    }

    public int getPatchLevel() {
        return this.patchLevel;
    }

    public boolean hasVibrator() {
        return this.vibrator;
    }
}
