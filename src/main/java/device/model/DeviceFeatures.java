/*
 * Works out which features and console commands a tracker offers from its model and hex firmware
 * version, then answers capability queries from those results. The constructor resolves the model,
 * then initFeatures sets the flags in order: firmware-number thresholds first, then flags shared
 * by the 333 family and ADM500, then per-model overrides. Last, applyCommandList picks the command
 * array. The flag getters read stored fields, while the settings-group queries near the end search
 * commandList, so they rely on applyCommandList having run, which the constructor ensures.
 */
package device.model;

import android.util.Log;

public class DeviceFeatures {

    /**
     * Command list for ADM007 and for any model without its own case in applyCommandList.
     * hasCommand matches entries whole and case-sensitively, so "TRACK" and "TRACKSET" are
     * separate entries.
     */
    public static final String[] COMMANDS_DEFAULT = {
            "HSCONNECT", "EVENTLISTSHOW", "EVENTLISTADD", "EVENTLISTCLEAR", "MAKECALLTIME", "RINGS", "OPSGET",
            "OPSVIEW", "OPSWHITELIST0", "BTVISIBLE", "GSMSIGNAL", "RELOAD", "RESET", "DEBUGINFO",
            "SN", "NAME", "WHO", "IMEI", "ICCID", "UPDATE", "SETGPRS0", "SETHOST0", "SETHOST1", "DN0", "DN1",
            "TRACKSET", "TRACK", "PERIOD", "ERASE EEPROM", "ERASE FLASH", "ADD ME", "PHONES", "PASS", "STATUS",
            "INPUT", "ININFO", "INTRUE", "INFALSE", "INSTATIC", "PIN0", "SPEEDSTATIC", "SPEEDALARM",
            "PROTOCOL", "DIAGNOSTIC", "BMODE", "NAVDEF", "NUMBER", "TRAFFIC", "SETPROTOCOL", "OPACTIVE",
            "MODE", "SERIAL", "ACCALARM", "STATICPOWER", "REMOTECFG", "REMOTE", "DMODE", "BTIME",
            "STATMASK", "SETPROTOCOL0", "SETPROTOCOL1"};

    /**
     * Command list for ADM007BLE. BLESENSOR appears twice; hasCommand stops at the first match, so
     * the repeat changes nothing.
     */
    public static final String[] COMMANDS_BLE = {
            "BTVISIBLE", "BLESENSOR", "GSMSIGNAL", "RELOAD", "RESET", "DEBUGINFO",
            "SN", "NAME", "WHO", "IMEI", "ICCID", "UPDATE", "SETGPRS0", "SETHOST0", "SETHOST1",
            "DN0", "DN1", "TRACKSET", "TRACK", "PERIOD", "ERASE EEPROM", "ERASE FLASH", "ADD ME",
            "PHONES", "PASS", "STATUS", "INPUT", "ININFO", "INTRUE", "INFALSE", "INSTATIC", "PIN0",
            "SPEEDSTATIC", "SPEEDALARM", "PROTOCOL", "DIAGNOSTIC", "BMODE", "NAVDEF", "NUMBER",
            "TRAFFIC", "SETPROTOCOL", "OPACTIVE", "BLESCANSTART", "BLESCANSTOP", "BLESENSORINFO", "BLESENSOR",
            "TEMPRANGE", "LIGHTRANGE", "HUMIDRANGE", "ANGLERANGE", "BLEAUTOCATCH", "LIGHTPROTOCOL",
            "BLEPROTOCOL", "ALARMPERIOD", "BLEFUELINFO", "BLEFUEL", "MODE", "SERIAL",
            "ACCALARM", "STATICPOWER", "FUELDATA", "REMOTECFG", "REMOTE", "DMODE", "BTIME",
            "STATMASK", "SETPROTOCOL0", "SETPROTOCOL1"};

    /**
     * Command list for ADM333. It adds SETGPRS1, MBREAD and OUTPUT, which drive hasSecondSim,
     * hasModbus and hasSingleOutput.
     */
    public static final String[] COMMANDS_ADM333 = {
            "HSCONNECT", "EVENTLISTSHOW", "EVENTLISTADD", "EVENTLISTCLEAR", "MAKECALLTIME",
            "RINGS", "OPSGET", "OPSVIEW", "OPSWHITELIST0", "OPSWHITELIST1",
            "BTVISIBLE", "GSMSIGNAL", "RELOAD", "RESET", "DEBUGINFO",
            "SN", "NAME", "WHO", "IMEI", "ICCID", "UPDATE", "SETGPRS0", "SETGPRS1",
            "SETHOST0", "SETHOST1", "DN0", "DN1", "TRACKSET", "TRACK", "PERIOD",
            "ERASE EEPROM", "ERASE FLASH", "ADD ME", "PHONES", "PASS", "STATUS",
            "INPUT", "ININFO", "INTRUE", "INFALSE", "INSTATIC", "PIN0", "PIN1",
            "PROTOCOL", "DIAGNOSTIC", "BMODE", "NAVDEF", "NUMBER", "TRAFFIC",
            "SETPROTOCOL", "OPACTIVE", "OWTEMP", "OWCONFIG", "IBUTTON",
            "ADM20OUT", "ADM20IDMODE", "ADM20", "MBREAD", "CANLOG", "MBTIME",
            "OUTPUT", "INTRUEOUT", "SIMPRIORITY", "ACCELSTATIC", "OPSWHITELIST1",
            "SPEEDALARM", "LLS485", "FUEL", "FUELINFO", "MODE", "SERIAL",
            "ACCALARM", "STATICPOWER", "REMOTECFG", "REMOTE", "DMODE", "BTIME",
            "STATMASK", "SETPROTOCOL0", "SETPROTOCOL1"};

    /**
     * Command list for ADM333BLE. It has SETGPRS1 and OUTPUT but no MBREAD, so hasModbus is false
     * for this model.
     */
    public static final String[] COMMANDS_ADM333_BLE = {
            "EVENTLISTSHOW", "EVENTLISTADD", "EVENTLISTCLEAR", "OPSGET", "OPSVIEW",
            "OPSWHITELIST0", "OPSWHITELIST1", "BTVISIBLE", "BLESENSOR", "GSMSIGNAL",
            "RELOAD", "RESET", "DEBUGINFO", "SN", "NAME", "WHO", "IMEI", "ICCID",
            "UPDATE", "SETGPRS0", "SETGPRS1", "SETHOST0", "SETHOST1", "DN0", "DN1",
            "TRACKSET", "TRACK", "PERIOD", "ERASE EEPROM", "ERASE FLASH", "ADD ME",
            "PHONES", "PASS", "STATUS", "INPUT", "ININFO", "INTRUE", "INFALSE",
            "INSTATIC", "PIN0", "PIN1", "PROTOCOL", "DIAGNOSTIC", "BMODE", "NAVDEF",
            "NUMBER", "TRAFFIC", "SETPROTOCOL", "OPACTIVE", "OUTPUT", "INTRUEOUT",
            "SIMPRIORITY", "ACCELSTATIC", "SPEEDALARM", "BLEOUTPUT", "BLEOUTCFG",
            "SMSCFG", "BLEOUTKEY", "BLESENSORINFO", "BLESENSOR", "BLEOUTADDR", "BEACON",
            "BLEFUELINFO", "BLEAUTOCATCH", "BLEFUEL", "FUEL", "FUELINFO", "MODE", "SERIAL",
            "ACCALARM", "STATICPOWER", "FUELDATA", "REMOTECFG", "REMOTE", "DMODE",
            "BTIME", "STATMASK", "TEMPRANGE", "LIGHTRANGE", "HUMIDRANGE", "ANGLERANGE",
            "SETPROTOCOL0", "SETPROTOCOL1"};

    /**
     * Command list shared by ADM333V2 and ADM500.
     */
    public static final String[] COMMANDS_ADM333V2 = {
            "EVENTLISTSHOW", "EVENTLISTADD", "OPSGET", "OPSVIEW", "OPSWHITELIST0", "OPSWHITELIST1",
            "BTVISIBLE", "GSMSIGNAL", "BLESENSOR", "RELOAD", "RESET", "DEBUGINFO", "IBUTTON", "SN",
            "NAME", "WHO", "IMEI", "ICCID", "UPDATE", "SETGPRS0", "SETGPRS1", "SETHOST0", "SETHOST1",
            "DN0", "DN1", "TRACKSET", "TRACK", "BLEAUTOCATCH", "PERIOD", "ERASE EEPROM", "ERASE FLASH",
            "ADD ME", "PHONES", "PASS", "STATUS", "INPUT", "ININFO", "INTRUE", "INFALSE", "INSTATIC",
            "PIN0", "PIN1", "PROTOCOL", "DIAGNOSTIC", "BMODE", "NAVDEF", "NUMBER", "TRAFFIC",
            "SETPROTOCOL", "OPACTIVE", "OWTEMP", "OWCONFIG", "ADM20OUT", "ADM20IDMODE", "ADM20",
            "MBREAD", "MBTIME", "CANLOG", "OUTPUT", "INTRUEOUT", "SIMPRIORITY", "ACCELSTATIC",
            "SPEEDALARM", "BLEOUTPUT", "BLEOUTCFG", "SMSCFG", "BLEOUTKEY", "BLEOUTADDR", "BEACON",
            "BLESENSORINFO", "BLEFUELINFO", "FUEL", "FUELINFO", "MODE", "SERIAL", "ACCALARM",
            "STATICPOWER", "FUELDATA", "REMOTECFG", "REMOTE", "DMODE", "BTIME", "STATMASK",
            "TEMPRANGE", "LIGHTRANGE", "HUMIDRANGE", "ANGLERANGE", "SETPROTOCOL0", "SETPROTOCOL1"};

    /**
     * Every flag starts false and only initFeatures sets them, so a flag that no branch touches
     * for a model stays false.
     */
    private boolean hasRelayOutput = false;
    private boolean hasBle = false;
    private boolean hasCanBus = false;
    private boolean hasAuthExtended = false;
    private boolean hasExtendedEvents = false;
    private boolean hasAltitude = false;
    private boolean hasEncryption = false;
    private boolean hasTempSensor = false;
    private boolean hasEventLog = false;
    private boolean hasIoInputs = false;
    private boolean hasBleSensors = false;
    private boolean hasLightSensor = false;
    private boolean hasMultiBus = false;
    private boolean hasAnyBleOrCan = false;
    private boolean hasFuelSensor = false;
    private boolean hasOwSensor = false;
    private boolean hasExtendedTrack = false;
    private boolean hasTempSensor2 = false;
    private boolean hasHumiditySensor = false;
    private boolean hasSpeedAlarm = false;
    private boolean hasTrackPeriod = false;
    private boolean hasPowerSaving = false;
    private boolean hasAccelerometer = false;
    private boolean hasUnknownFeature = false;
    private boolean hasLongRange = false;
    private boolean hasNewProtocol = false;
    /**
     * Points at one of the static arrays, not a copy, so writing into its entries changes that
     * shared constant for every instance.
     */
    public String[] commandList;
    private boolean isAuthenticated = false;
    private AdmModel model;
    /**
     * Decimal value of fwVersionHex, parsed in initFeatures.
     */
    private int fwVersion;
    /**
     * Holds the constructor's first argument; initFeatures searches it for the substrings "VPOW",
     * "VPOW 2" and "V3".
     */
    private final String modelName;
    /**
     * Firmware version as a hexadecimal string
     */
    private final String fwVersionHex;

    /**
     * The first argument becomes modelName and only feeds substring checks. The second is
     * upper-cased and looked up as an AdmModel constant name, so "adm333ble" resolves to ADM333BLE
     * and an unknown name falls back to ADM007. A null second argument throws NullPointerException
     * from toUpperCase, which the catch does not handle.
     */
    public DeviceFeatures(String model, String modelName, String fwVersionHex, boolean isAuthenticated) {
        this.modelName = model;
        try {
            this.model = AdmModel.valueOf(modelName.toUpperCase());
        } catch (IllegalArgumentException ex) {
            this.model = AdmModel.ADM007;
        }
        // Assigned before initFeatures runs, because initFeatures parses it.
        this.fwVersionHex = fwVersionHex;
        initFeatures(isAuthenticated);
    }

    private void initFeatures(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
        // Any name holding "VPOW 2" also holds "VPOW", so idLog implies logarId.
        boolean logarId = modelName.contains("VPOW");
        boolean idLog = modelName.contains("VPOW 2");
        boolean v3 = modelName.contains("V3");
        // Parses base 16, e.g. "2C" gives 44. A null, empty or non-hex string throws
        // NumberFormatException out of the constructor.
        fwVersion = Integer.parseInt(this.fwVersionHex, 16);

        // Logs the resolved model, the auth flag and the decimal firmware at error level.
        Log.e("Features",
                "\nModel: " + this.model +
                        "\nAuth: " + isAuthenticated +
                        "\nFwVerDEC: " + fwVersion
        );
        // Firmware thresholds applied to every model first. The switch below may overwrite some of
        // them for specific models, so these are only defaults.
        hasMultiBus = fwVersion >= 0x20;
        hasTrackPeriod = fwVersion >= 0x22;
        hasExtendedTrack = fwVersion >= 0x22;
        hasOwSensor = fwVersion >= 0x24;
        hasPowerSaving = fwVersion >= 0x26;
        hasAccelerometer = fwVersion >= 0x27;
        hasLongRange = fwVersion >= 0x2D;

        // True for ADM333, ADM333BLE, ADM333V2, ADM333N, ADM333BLEN and ADM500, since the first
        // five names contain "333".
        boolean is333Family = model.name().contains("333") || model.equals(AdmModel.ADM500);
        // Encryption also comes with a "VPOW" name, even outside that family.
        hasEncryption = is333Family || logarId;
        hasTempSensor = is333Family;
        hasFuelSensor = is333Family;
        hasAltitude = is333Family;
        hasNewProtocol = is333Family;
        hasUnknownFeature = false;

        // Models without a case here (ADM007N, ADM007BLEN, ADM333N, ADM333BLEN) keep only the
        // threshold and family flags. Their per-model flags, such as hasAuthExtended and
        // hasExtendedEvents, stay false.
        switch (model) {
            case ADM007: {
                hasAuthExtended = fwVersion >= 0x12;
                hasExtendedEvents = fwVersion >= 0x0E;
                hasEventLog = true;
                // Replaces the family value for ADM007: the new protocol needs a "VPOW 2" name and
                // firmware 0x2C (44) or later.
                hasNewProtocol = idLog && fwVersion >= 0x2C;
                break;
            }
            case ADM007BLE: {
                hasAuthExtended = fwVersion >= 0x07;
                hasExtendedEvents = fwVersion >= 0x09;
                hasEventLog = true;
                hasBle = true;
                hasBleSensors = true;

                // Same rule as for ADM007 above.
                hasNewProtocol = idLog && fwVersion >= 0x2C;
                break;
            }
            case ADM333BLE: {
                hasAuthExtended = fwVersion >= 0x02;
                hasExtendedEvents = fwVersion >= 0x06;
                hasBle = true;
                hasBleSensors = true;
                break;
            }
            case ADM333: {
                hasAuthExtended = fwVersion >= 0x02;
                hasExtendedEvents = true;
                hasRelayOutput = true;
                hasIoInputs = true;
                hasLightSensor = true;
                hasHumiditySensor = fwVersion >= 0x08;
                hasSpeedAlarm = fwVersion >= 0x25;
                break;
            }
            case ADM333V2: {
                // For ADM333V2 these thresholds replace the generic ones. With firmware "24" (36),
                // the generic hasTrackPeriod check (36 >= 34) gave true, but here 36 < 38 makes it
                // false.
                hasAuthExtended = fwVersion >= 0x20;
                hasExtendedEvents = true;
                hasMultiBus = true;
                hasExtendedTrack = fwVersion >= 0x26;
                hasTrackPeriod = fwVersion >= 0x26;
                hasOwSensor = fwVersion >= 0x28;
                hasHumiditySensor = fwVersion >= 0x20;
                hasSpeedAlarm = fwVersion >= 0x29;
                hasPowerSaving = fwVersion >= 0x2A;
                hasIoInputs = true;
                // The light sensor is dropped when the first constructor argument contains "V3".
                hasLightSensor = !v3;
                hasBleSensors = true;
                hasCanBus = true;
                hasAccelerometer = fwVersion >= 0x2B;
                break;
            }
            case ADM500: {
                hasAuthExtended = fwVersion >= 0x01;
                // Overrides the generic 0x2D threshold, so ADM500 firmware 2 already counts as
                // long-range.
                hasLongRange = fwVersion >= 0x02;
                hasExtendedEvents = true;
                hasMultiBus = true;
                hasExtendedTrack = true;
                hasTrackPeriod = true;
                hasOwSensor = true;
                hasHumiditySensor = true;
                hasSpeedAlarm = true;
                hasPowerSaving = true;
                hasIoInputs = true;
                hasLightSensor = true;
                hasBleSensors = true;
                hasCanBus = true;
                hasAccelerometer = true;
                break;
            }
        }
        // Computed after the switch because hasBle, hasCanBus and hasRelayOutput are set there. It
        // is true for ADM007BLE, ADM333BLE, ADM333, ADM333V2 and ADM500.
        hasAnyBleOrCan = hasBle || hasCanBus || hasRelayOutput;

        // Must stay last, because hasCommand and the settings queries read commandList.
        applyCommandList();
    }

    public boolean hasExtendedEvents() {
        return hasExtendedEvents;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public boolean hasEventLog() {
        return hasEventLog;
    }

    public boolean hasOwSensor() {
        return hasOwSensor;
    }

    public boolean hasPowerSaving() {
        return hasPowerSaving;
    }

    /**
     * Selects the array by model only, so calling it again gives the same result. The default case
     * covers ADM007, ADM007N, ADM007BLEN, ADM333N and ADM333BLEN.
     */
    public void applyCommandList() {
        switch (model) {
            case ADM007BLE: {
                commandList = DeviceFeatures.COMMANDS_BLE;
                break;
            }
            case ADM333BLE: {
                commandList = DeviceFeatures.COMMANDS_ADM333_BLE;
                break;
            }
            case ADM333: {
                commandList = DeviceFeatures.COMMANDS_ADM333;
                break;
            }
            case ADM500: {
                commandList = DeviceFeatures.COMMANDS_ADM333V2;
                break;
            }
            case ADM333V2: {
                commandList = DeviceFeatures.COMMANDS_ADM333V2;
                break;
            }
            default: {
                commandList = DeviceFeatures.COMMANDS_DEFAULT;
            }
        }
    }

    public AdmModel getModel() {
        return model;
    }

    public int getFwVersion() {
        return this.fwVersion;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * hasDoubleOutput, hasNetworkType and hasEcoDriving all reduce to this check.
     */
    public boolean isAdm500() {
        return this.model.equals(AdmModel.ADM500);
    }

    public boolean isAdm500Compat() {
        return isAdm500();
    }

    public boolean hasAccelerometer() {
        return hasAccelerometer;
    }

    /**
     * The value passed to the constructor; nothing here recomputes it.
     */
    public boolean isAuthenticated() {
        return isAuthenticated;
    }

    public boolean hasLightSensor() {
        return hasLightSensor;
    }

    public boolean hasHumiditySensor() {
        return hasHumiditySensor;
    }

    public boolean hasFuelSensor() {
        return hasFuelSensor;
    }

    public boolean hasSpeedAlarm() {
        return hasSpeedAlarm;
    }

    public boolean hasAnyBleOrCan() {
        return hasAnyBleOrCan;
    }

    public boolean hasBleSensors() {
        return hasBleSensors;
    }

    public boolean hasExtendedTrack() {
        return hasExtendedTrack;
    }

    public boolean hasTempSensor() {
        return hasTempSensor;
    }

    public boolean hasCanBus() {
        return hasCanBus;
    }

    public boolean hasUnknownFeature() {
        return hasUnknownFeature;
    }

    public boolean hasAuthExtended() {
        return hasAuthExtended;
    }

    public boolean hasLongRange() {
        return hasLongRange;
    }

    public boolean hasBle() {
        return hasBle;
    }

    public boolean hasRelayOutput() {
        return hasRelayOutput;
    }

    public boolean hasMultiBus() {
        return hasMultiBus;
    }

    public boolean hasNewProtocol() {
        return hasNewProtocol;
    }

    public boolean hasEncryption() {
        return hasEncryption;
    }

    public boolean hasIoInputs() {
        return hasIoInputs;
    }

    public boolean hasTrackPeriod() {
        return hasTrackPeriod;
    }

    /**
     * True when the model's console command list holds the given command; the settings groups
     * below follow the commands the model offers.
     */
    private boolean hasCommand(String command) {
        // Linear scan with exact, case-sensitive equals, so "track" or "TRACKSET" do not satisfy a
        // query for "TRACK".
        for (String entry : commandList) {
            if (entry.equals(command)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every command list here contains TRACK, so this is true for each model.
     */
    public boolean hasGpsTrack() {
        return hasCommand("TRACK");
    }

    /**
     * SETPROTOCOL, STATICPOWER and DMODE appear in all five lists, so this and the next two
     * queries are true for each model.
     */
    public boolean hasProtocol() {
        return hasCommand("SETPROTOCOL");
    }

    public boolean hasStaticPower() {
        return hasCommand("STATICPOWER");
    }

    public boolean hasDMode() {
        return hasCommand("DMODE");
    }

    /**
     * MBREAD appears only in the ADM333 and ADM333V2 lists, so this is true for ADM333, ADM333V2
     * and ADM500.
     */
    public boolean hasModbus() {
        return hasCommand("MBREAD");
    }

    /**
     * SETGPRS1 is in the ADM333, ADM333BLE and ADM333V2 lists, so ADM500 counts too.
     */
    public boolean hasSecondSim() {
        return hasCommand("SETGPRS1");
    }

    /**
     * ADM500 drives two outputs with one OUTPUT command; the other models with OUTPUT have one.
     */
    public boolean hasDoubleOutput() {
        return isAdm500();
    }

    /**
     * Also true for ADM500, whose list includes OUTPUT, so for ADM500 both this and
     * hasDoubleOutput are true.
     */
    public boolean hasSingleOutput() {
        return hasCommand("OUTPUT");
    }

    /**
     * Roaming settings come with the long-range firmware, as on the SIM screen.
     */
    public boolean hasRoaming() {
        // True for generic firmware 0x2D (45) or later, or for any ADM500 firmware of 2 or later.
        return hasLongRange;
    }

    public boolean hasNetworkType() {
        return isAdm500();
    }

    /**
     * Only the ADM007BLE list lacks OPSWHITELIST0, so this is false just for that model.
     */
    public boolean hasOperatorLists() {
        return hasCommand("OPSWHITELIST0");
    }

    public boolean hasEcoDriving() {
        return isAdm500();
    }

    /**
     * Every model of the family reports its GSM channel statuses.
     */
    public boolean hasModem() {
        return true;
    }

    /**
     * Models with inputs and outputs also report a second (battery) voltage.
     */
    public boolean hasExtraVoltage() {
        // True for ADM333, ADM333V2 and ADM500, the models where initFeatures sets hasIoInputs.
        return hasIoInputs;
    }
}
