/*
 * Maps a numeric device code back to its device constant and reports, per device, whether auth is
 * needed and which command name applies.
 */
package device.model;

import java.util.HashMap;

public enum AdmDevice implements DeviceModel {

    ADM_UNKNOWN(0, false),
    ADM31(1, true),
    ADM32(2, true),
    ADM31_RECORDER(3, true),
    ADM33(4, true),
    ADM33_833(68, true),
    ADM34(7, true),
    ADM35(5, true),
    ADM30(6, true),
    DFU(223, false);

    private static final HashMap<Integer, AdmDevice> CODE_MAP = new HashMap<>();

    static {
        for (AdmDevice device : AdmDevice.values()) {
            CODE_MAP.put(device.getRawCode(), device);
        }
    }

    private final int code;
    private final boolean requiresAuth;

    AdmDevice(int code, boolean requiresAuth) {
        this.code = code;
        this.requiresAuth = requiresAuth;
    }

    public static AdmDevice fromCode(int code) {
        // Codes with no constant, such as 8, give ADM_UNKNOWN rather than null.
        if (!CODE_MAP.containsKey(code)) {
            return ADM_UNKNOWN;
        }
        return CODE_MAP.get(code);
    }

    @Override
    public boolean requiresAuth() {
        return requiresAuth;
    }

    @Override
    public boolean isSupported() {
        // True for every constant, ADM_UNKNOWN and DFU included.
        return true;
    }

    @Override
    public String getCommandName() {
        // ADM31_RECORDER yields "ADM31_RECORDER_3"; every other constant yields its plain name.
        if (this.equals(ADM31_RECORDER)) {
            return name() + "_3";
        }
        return name();
    }

    @Override
    public int getCode() {
        // Same value as getRawCode, e.g. 68 for ADM33_833.
        return getRawCode();
    }

    public int getRawCode() {
        return code;
    }
}
