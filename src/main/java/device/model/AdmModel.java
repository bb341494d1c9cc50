/*
 * Lists the model codes and maps a code back to its constant; every model needs auth and reports
 * itself as unsupported.
 */
package device.model;

import java.util.HashMap;

public enum AdmModel implements DeviceModel {
    ADM007(1),
    ADM007BLE(2),
    ADM333(3),
    ADM333BLE(4),
    ADM333V2(5),
    ADM007N(6),
    ADM007BLEN(7),
    ADM333N(8),
    ADM333BLEN(9),
    ADM500(10);

    private final int code;

    /**
     * Built once in the static block and keyed by code; all ten codes are distinct.
     */
    private static final HashMap<Integer, AdmModel> CODE_MAP = new HashMap<>();

    static {
        for (AdmModel model : AdmModel.values()) {
            CODE_MAP.put(model.getCode(), model);
        }
    }

    AdmModel(int code) {
        this.code = code;
    }

    public static AdmModel fromCode(int code) {
        // A code outside 1 to 10, such as 0, falls back to ADM007 instead of null.
        if (!CODE_MAP.containsKey(code))
            return ADM007;
        return CODE_MAP.get(code);
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getCommandName() {
        return name();
    }

    @Override
    public int getCode() {
        return code;
    }
}
