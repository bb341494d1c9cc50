package app.info;

/**
 * The tracker's answer to WHO: its full name (e.g. "ADM333 VPOW 2"), model (an AdmModel name such
 * as "ADM333BLE") and firmware version in hex (e.g. "2C").
 */
public final class WhoAnswer {
    private final String fullName;
    private final String model;
    private final String versionHex;

    public WhoAnswer(String fullName, String model, String versionHex) {
        this.fullName = fullName;
        this.model = model;
        this.versionHex = versionHex;
    }

    public String getFullName() {
        return fullName;
    }

    public String getModel() {
        return model;
    }

    public String getVersionHex() {
        return versionHex;
    }

    @Override
    public String toString() {
        return "WhoAnswer(fullName=" + fullName + ", model=" + model + ", versionHex=" + versionHex + ")";
    }
}
