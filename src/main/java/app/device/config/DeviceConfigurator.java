/*
 * Stores each device setting in the inherited configs map under a fixed integer key.
 * readFromSource fills that map once, creating a command entry for each setting that the
 * DeviceFeatures flags allow. Each setter hands its new value to prepareConfig under the matching
 * key, and each getter returns getConfig for that key. Settings that exist once per SIM, server or
 * slot use two adjacent keys, such as 700/701, and index 0 picks the first key. isRequired marks a
 * small fixed set of those keys for the counting base class.
 */
package app.device.config;

import android.util.Pair;

import app.comm.CommandProcessor;
import app.device.command.AccelStaticCommand;
import app.device.command.BTimeAnswer;
import app.device.command.BTimeCommand;
import app.device.command.DModeCommand;
import app.device.command.DebugInfoCommand;
import app.device.command.NameCommand;
import app.device.command.PeriodCommand;
import app.device.command.RemoteCfgCommand;
import app.device.command.RemoteCommand;
import app.device.command.StaticPowerAnswer;
import app.device.command.StaticPowerCommand;
import app.device.command.TrackAnswer;
import app.device.command.TrackCommand;
import protocol.command.ProtocolCommand;
import protocol.command.ProtocolType;
import protocol.command.ServerConfigAnswer;
import protocol.command.SetGprsCommand;
import protocol.command.SetHostCommand;
import protocol.command.SetProtocolCommand;
import protocol.command.ValueSplitter;
import controller.DeviceController;
import device.model.DeviceFeatures;
import welredex.EcoAcceleration;
import welredex.EcoBrake;
import welredex.EcoCrash;
import welredex.EcoCrashAnswer;
import welredex.EcoSide;
import welredex.EcoSpeed;
import welredex.EcoSpeedAnswer;
import ussd.answer.ApnConfig;
import ussd.answer.NetworkTypeAnswer;
import ussd.answer.NetworkTypeCommand;
import ussd.answer.OpsBlacklistCommand;
import ussd.answer.OpsListAnswer;
import ussd.answer.OpsWhitelistCommand;
import ussd.answer.PhonesAnswer;
import ussd.answer.PhonesCommand;
import ussd.answer.PinCommand;
import ussd.answer.RoamingAnswer;
import gsm.RoamingCommand;
import gsm.SimSwitchCommand;
import impulse.answer.FalseParams;
import impulse.answer.ImpulseAnswer;
import impulse.answer.ImpulseAnswerFormat;
import impulse.answer.InFalseAnswer;
import impulse.answer.InStaticAnswer;
import impulse.answer.InTrueAnswer;
import impulse.answer.StaticParams;
import impulse.answer.TrueParams;
import app.output.DoubleOutputAnswer;
import app.output.DoubleOutputCommand;
import app.output.SingleOutputCommand;
import device.command.Adm20Command;
import device.command.Adm20OutCommand;
import device.command.Adm20OutValue;
import device.command.Adm20Value;
import device.command.BleFuelCommand;
import device.command.BleSensorCommand;
import device.command.FuelQueryCommand;
import sensors.FuelSensorCommand;
import device.command.ModbusAnswer;
import sensors.ModbusCommand;

/**
 * Конфигуратор устройства.
 */
public final class DeviceConfigurator extends CountingConfigImpl implements DeviceController {
    /**
     * Component companion.
     */
    public static final class Companion {

        /**
         * With a private constructor, other classes cannot create instances, so the static
         * companion field below is the only instance.
         */
        private Companion() {
        }
    }

    /**
     * Component companion.
     */
    public static final Companion companion = new Companion();

    /**
     * Параметры устройства.
     */
    private final DeviceFeatures features;

    /**
     * Конструктор конфигуратора.
     *
     * @param port     порт устройство
     * @param features параметры устройства
     */
    public DeviceConfigurator(CommandProcessor port, DeviceFeatures features) {
        super(port, 48);
        // features may be null: readFromSource checks it before every optional group, so a null
        // value leaves only the ten keys that are created unconditionally.
        this.features = features;
    }

    @Override
    public void setRemoteRequiredInterval(int interval) {
        // Key 1801 exists only when hasTrackPeriod is set; readFromSource seeds it with
        // RemoteCommand(120) and the prepared value 0.
        prepareConfig(1801, interval);
    }

    /**
     * Key 1400 is created only for light-sensor devices and is seeded with {"-1"}, so the flag is
     * wrapped as a one-element string array of the same shape; for example, flag 3 becomes {"3"}.
     */
    @Override
    public void setBleSensorFlag(int flag) {
        // BleSensorCommand.withData takes the arguments as String[].
        prepareConfig(1400, new String[]{String.valueOf(flag)});
    }

    @Override
    public void setTrackData(TrackAnswer newTrackData) {
        // One TrackAnswer is prepared under all four track keys: 1200 for the combined
        // TrackCommand and 1100 to 1102 for the indexed ones. readFromSource creates all four
        // together under hasGpsTrack.
        prepareConfig(1200, newTrackData);
        prepareConfig(1100, newTrackData);
        prepareConfig(1101, newTrackData);
        prepareConfig(1102, newTrackData);
    }

    @Override
    public void setSingleOutput(boolean enabled) {
        prepareConfig(1000, enabled);
    }

    @Override
    public void setProtocol(int mode, ProtocolType newAttr) {
        // Mode 0 selects 1700, and any other mode, including 2 or -1, selects 1701. 1700 depends
        // on hasProtocol, while 1701 depends on hasTrackPeriod.
        prepareConfig((mode == 0) ? 1700 : 1701, newAttr);
    }

    @Override
    public void setName(String newName) {
        prepareConfig(300, newName);
    }

    @Override
    public void setImpulseAnswer(ImpulseAnswer newConfig) {
        // Key 2500 is created only for devices with a double output.
        prepareConfig(2500, newConfig);
    }

    @Override
    public void setDMode(boolean enabled) {
        // The D mode flag (2101) and the BTime answer (2100) are created together under hasDMode.
        prepareConfig(2101, enabled);
    }

    @Override
    public void setEcoSide(int value) {
        // The five eco-driving keys, 2800 to 2804, are all created under hasEcoDriving.
        prepareConfig(2803, value);
    }

    @Override
    public void setBTimeAnswer(BTimeAnswer newConfig) {
        prepareConfig(2100, newConfig);
    }

    @Override
    public void setTrueParams(int mode, TrueParams newConfig) {
        // Mode 0 selects the first input entry, 100; any other mode selects 101, which
        // readFromSource creates only for second-SIM devices.
        prepareConfig((mode == 0) ? 100 : 101, newConfig);
    }

    @Override
    public void setSimPin(Pair<Integer, String> simNumAndPin) {
        Integer first = simNumAndPin.first;
        // A null or non-zero SIM number routes to 401, and only 0 routes to 400. For example,
        // Pair(1, "1234") and Pair(null, "1234") both go to 401. Key 400 always exists with seed
        // (0, "0000"), while 401 exists only with a second SIM.
        prepareConfig((first == null || first != 0) ? 401 : 400, simNumAndPin);
    }

    @Override
    public void setNetworkType(NetworkTypeAnswer newConfig) {
        // SIM 0 selects 2700, and every other SIM number selects 2701. 2701 exists only when the
        // device has both network-type support and a second SIM.
        prepareConfig((newConfig.getSimNum() == 0) ? 2700 : 2701, newConfig);
    }

    @Override
    public void setProtocolAttrs(ValueSplitter newAttrs) {
        prepareConfig(1600, newAttrs);
    }

    @Override
    public void setApnConfig(int mode, ApnConfig newConfig) {
        prepareConfig((mode == 0) ? 700 : 701, newConfig);
    }

    @Override
    public void setServerConfig(ServerConfigAnswer newConfig) {
        // Server index 0 selects 800, which is always created; any other index selects 801, which
        // exists only with hasTrackPeriod.
        prepareConfig((newConfig.getServerIndex() == 0) ? 800 : 801, newConfig);
    }

    @Override
    public void setEcoSpeed(EcoSpeedAnswer newConfig) {
        prepareConfig(2804, newConfig);
    }

    @Override
    public void setFalseParams(int mode, FalseParams newConfig) {
        prepareConfig(mode == 0 ? 200 : 201, newConfig);
    }

    @Override
    public void setEcoBrake(int value) {
        prepareConfig(2801, value);
    }

    @Override
    public void setPhonesAnswer(PhonesAnswer cell) {
        prepareConfig(2000, cell);
    }

    @Override
    public void setRoamingAnswer(RoamingAnswer newConfig) {
        prepareConfig(2900, newConfig);
    }

    @Override
    public void setStaticPowerAnswer(StaticPowerAnswer newConfig) {
        prepareConfig(2200, newConfig);
    }

    @Override
    public void setRemoteCfg(boolean enabled) {
        prepareConfig(1800, enabled);
    }

    @Override
    public void setOpsBlacklist(OpsListAnswer newConfig) {
        // The blacklist uses 2602/2603, while the whitelist uses 2600/2601. In each pair, the
        // second key is created only when a second SIM is present.
        prepareConfig((newConfig.getSimNum() == 0) ? 2602 : 2603, newConfig);
    }

    @Override
    public void setPeriod(Pair<Integer, Integer> newPeriodData) {
        prepareConfig(900, newPeriodData);
    }

    @Override
    public void setAdm20OutValue(Adm20OutValue newConfig) {
        // Both ADM20 keys, 2300 and 2301, are created only for Modbus devices, along with the five
        // Modbus slots.
        prepareConfig(2301, newConfig);
    }

    @Override
    public void setModbusAnswer(ModbusAnswer newConfig) {
        int cfg;

        // Indexes 0 to 4 map to 2400 plus the index. Any other index returns without preparing
        // anything, so an answer with index 5 is dropped, whereas getModbus falls back to 2400.
        switch (newConfig.getIndex()) {
            case 0:
                cfg = 2400;
                break;
            case 1:
                cfg = 2401;
                break;
            case 2:
                cfg = 2402;
                break;
            case 3:
                cfg = 2403;
                break;
            case 4:
                cfg = 2404;
                break;
            default:
                return;
        }
        prepareConfig(cfg, newConfig);
    }

    @Override
    public void setAdm20Value(Adm20Value newConfig) {
        prepareConfig(2300, newConfig);
    }

    @Override
    public void setInNumAndLogVal(StaticParams aInNumAndLogVal) {
        prepareConfig(1300, aInNumAndLogVal);
    }

    @Override
    public void setSimSwitch(int mode) {
        // Key 600 is created only for second-SIM devices.
        prepareConfig(600, mode);
    }

    @Override
    public void setDoubleOutput(DoubleOutputAnswer newConfig) {
        prepareConfig(1001, newConfig);
    }

    @Override
    public void setOpsWhitelist(OpsListAnswer newConfig) {
        prepareConfig((newConfig.getSimNum() == 0) ? 2600 : 2601, newConfig);
    }

    @Override
    public void setBluetoothAddresses(String[] address) {
        // Key 1900 holds a BleSensorCommand created under hasBleSensors, and it is one of the keys
        // isRequired reports.
        prepareConfig(1900, address);
    }

    @Override
    public void setAccelStatic(int value) {
        // Key 500 is created only when hasAccelerometer is set.
        prepareConfig(500, value);
    }

    @Override
    public void setEcoAcceleration(int value) {
        prepareConfig(2800, value);
    }

    @Override
    public void setEcoCrash(EcoCrashAnswer newConfig) {
        prepareConfig(2802, newConfig);
    }

    @Override
    public void setFuelAddresses(String[] address) {
        // Key 1500 holds whichever fuel command readFromSource chose for this device, and
        // isRequired also reports it.
        prepareConfig(1500, address);
    }

    @Override
    public ConfigObservable getTrueParams(int index) {
        // Index 0 reads 100, and any other index reads the second-SIM entry 101.
        return getConfig(index == 0 ? 100 : 101);
    }

    @Override
    public ConfigObservable getBTime() {
        return getConfig(2100);
    }

    @Override
    public ConfigObservable getOpsWhitelist(int index) {
        return getConfig(index == 0 ? 2600 : 2601);
    }

    @Override
    public ConfigObservable getDoubleOutput() {
        return getConfig(1001);
    }

    @Override
    public ConfigObservable getRemoteCfg() {
        return getConfig(1800);
    }

    @Override
    public ConfigObservable getEcoSide() {
        return getConfig(2803);
    }

    @Override
    public ConfigObservable getAdm20() {
        return getConfig(2300);
    }

    @Override
    public ConfigObservable getInStatic() {
        return getConfig(1300);
    }

    @Override
    public ConfigObservable getStaticPower() {
        return getConfig(2200);
    }

    @Override
    public ConfigObservable getOpsBlacklist(int index) {
        return getConfig(index == 0 ? 2602 : 2603);
    }

    @Override
    public ConfigObservable getName() {
        return getConfig(300);
    }

    @Override
    public ConfigObservable getEcoAcceleration() {
        return getConfig(2800);
    }

    @Override
    public ConfigObservable getPeriod() {
        return getConfig(900);
    }

    @Override
    public ConfigObservable getImpulse() {
        return getConfig(2500);
    }

    @Override
    public ConfigObservable getNetworkType(int index) {
        return getConfig(index == 0 ? 2700 : 2701);
    }

    @Override
    public ConfigObservable getEcoSpeed() {
        return getConfig(2804);
    }

    @Override
    public ConfigObservable getRoaming() {
        return getConfig(2900);
    }

    @Override
    public ConfigObservable getAccelStatic() {
        return getConfig(500);
    }

    @Override
    public ConfigObservable getDMode() {
        return getConfig(2101);
    }

    @Override
    public ConfigObservable getProtocol(int index) {
        return getConfig(index == 0 ? 1700 : 1701);
    }

    @Override
    public ConfigObservable getSingleOutput() {
        return getConfig(1000);
    }

    @Override
    public ConfigObservable getTrackData() {
        // Only 1200 is returned, even though setTrackData writes the same answer under 1100 to
        // 1102 as well.
        return getConfig(1200);
    }

    @Override
    public ConfigObservable getPhones() {
        return getConfig(2000);
    }

    @Override
    public ConfigObservable getEcoCrash() {
        return getConfig(2802);
    }

    @Override
    public ConfigObservable getSimSwitch() {
        return getConfig(600);
    }

    @Override
    public ConfigObservable getProtocolAttrs() {
        return getConfig(1600);
    }

    @Override
    public ConfigObservable getServerConfig(int index) {
        return getConfig(index == 0 ? 800 : 801);
    }

    @Override
    public ConfigObservable getFalseParams(int index) {
        return getConfig(index == 0 ? 200 : 201);
    }

    @Override
    public ConfigObservable getFuelQuery() {
        return getConfig(1500);
    }

    @Override
    public ConfigObservable getEcoBrake() {
        return getConfig(2801);
    }

    @Override
    public ConfigObservable getApnConfig(int index) {
        return getConfig(index == 0 ? 700 : 701);
    }

    @Override
    public ConfigObservable getModbus(int index) {
        int cfg;

        // Неизвестный индекс читается как первая запись Modbus
        switch (index) {
            case 1:
                cfg = 2401;
                break;
            case 2:
                cfg = 2402;
                break;
            case 3:
                cfg = 2403;
                break;
            case 4:
                cfg = 2404;
                break;
            // Besides 0, this default catches negative and out-of-range indexes; for example, 7
            // reads 2400, while setModbusAnswer would ignore index 7.
            default:
                cfg = 2400;
                break;
        }
        return getConfig(cfg);
    }

    @Override
    public ConfigObservable getAdm20Out() {
        return getConfig(2301);
    }

    @Override
    protected void readFromSource() {
        // Ten entries, from here through 2000, are created regardless of features, so they also
        // exist when features is null.
        configs.put(0, createObservable(new DebugInfoCommand(0)));
        configs.put(300, createObservable(new NameCommand()));
        configs.put(800, createObservable(new SetHostCommand(0)));
        configs.put(700, createObservable(new SetGprsCommand(0)));
        // Unlike createObservable, createPreparedConfig also receives an initial value: here SIM 0
        // with "0000". Keys 401, 1400 and 1801 follow the same pattern.
        configs.put(400, createPreparedConfig(new PinCommand(0), new Pair<Integer, String>(0, "0000")));
        configs.put(900, createObservable(new PeriodCommand()));
        configs.put(1300, createObservable(new InStaticAnswer()));
        configs.put(100, createObservable(new InTrueAnswer(0)));
        configs.put(200, createObservable(new InFalseAnswer(0)));
        configs.put(2000, createObservable(new PhonesCommand()));
        // Each `features != null` guard below lets a null features object skip every optional
        // group instead of failing.
        if (features != null && features.hasGpsTrack()) {
            configs.put(1100, createObservable(new TrackCommand(0)));
            configs.put(1101, createObservable(new TrackCommand(1)));
            configs.put(1102, createObservable(new TrackCommand(2)));
            configs.put(1200, createObservable(new TrackCommand()));
        }
        if (features != null && features.hasProtocol()) {
            configs.put(1700, createObservable(new SetProtocolCommand(0, features.hasTrackPeriod())));
        }
        if (features != null && features.hasBleSensors()) {
            configs.put(1900, createObservable(new BleSensorCommand()));
        }
        if (features != null && features.hasAccelerometer()) {
            configs.put(500, createObservable(new AccelStaticCommand()));
        }
        if (features != null && features.hasMultiBus()) {
            configs.put(1600, createObservable(new ProtocolCommand()));
        }
        if (features != null && features.hasLightSensor()) {
            // This key uses the same BleSensorCommand class as 1900, but it is gated by the light
            // sensor and seeded with {"-1"}, which setBleSensorFlag then replaces.
            configs.put(1400, createPreparedConfig(new BleSensorCommand(), new String[]{"-1"}));
        }
        if (features != null && features.hasStaticPower()) {
            configs.put(2200, createObservable(new StaticPowerCommand()));
        }
        if (features != null && features.hasDMode()) {
            configs.put(2101, createObservable(new DModeCommand()));
            configs.put(2100, createObservable(new BTimeCommand()));
        }
        if (features != null && features.hasModbus()) {
            configs.put(2300, createObservable(new Adm20Command()));
            configs.put(2301, createObservable(new Adm20OutCommand()));
            configs.put(2400, createObservable(new ModbusCommand(0)));
            configs.put(2401, createObservable(new ModbusCommand(1)));
            configs.put(2402, createObservable(new ModbusCommand(2)));
            configs.put(2403, createObservable(new ModbusCommand(3)));
            configs.put(2404, createObservable(new ModbusCommand(4)));
        }
        // hasTrackPeriod enables the second server slot, the second protocol slot, remote
        // configuration and the remote interval.
        if (features != null && features.hasTrackPeriod()) {
            configs.put(801, createObservable(new SetHostCommand(1)));
            configs.put(1701, createObservable(new SetProtocolCommand(1, true)));
            configs.put(1800, createObservable(new RemoteCfgCommand()));
            configs.put(1801, createPreparedConfig(new RemoteCommand(120), 0));
        }
        // These are the second slots of settings whose first slot always exists. 2701, 2603 and
        // 2601 additionally need their own feature, so they are created further down.
        if (features != null && features.hasSecondSim()) {
            configs.put(600, createObservable(new SimSwitchCommand()));
            configs.put(701, createObservable(new SetGprsCommand(1)));
            configs.put(401, createPreparedConfig(new PinCommand(1), new Pair<>(1, "0000")));
            configs.put(101, createObservable(new InTrueAnswer(1)));
            configs.put(201, createObservable(new InFalseAnswer(1)));
        }
        // This is an else-if, so a device with a double output gets only 1001 and never 1000, even
        // if hasSingleOutput is also true. The double output also enables 2500 below.
        if (features != null && features.hasDoubleOutput()) {
            configs.put(1001, createObservable(new DoubleOutputCommand(null, false, 3, null)));
        } else if (features != null && features.hasSingleOutput()) {
            configs.put(1000, createObservable(new SingleOutputCommand()));
        }
        if (features != null && features.hasRoaming()) {
            configs.put(2900, createObservable(new RoamingCommand()));
        }
        if (features != null && features.hasNetworkType()) {
            configs.put(2700, createObservable(new NetworkTypeCommand(0, null, 2, null)));
            // Because this check is nested inside the network-type group, a second SIM alone does
            // not create 2701.
            if (features.hasSecondSim()) {
                configs.put(2701, createObservable(new NetworkTypeCommand(1, null, 2, null)));
            }
        }
        if (features != null && features.hasOperatorLists()) {
            configs.put(2602, createObservable(new OpsBlacklistCommand(0, null, 2, null)));
            configs.put(2600, createObservable(new OpsWhitelistCommand(0, null, 2, null)));
            if (features.hasSecondSim()) {
                configs.put(2603, createObservable(new OpsBlacklistCommand(1, null, 2, null)));
                configs.put(2601, createObservable(new OpsWhitelistCommand(1, null, 2, null)));
            }
        }
        if (features != null && features.hasEcoDriving()) {
            configs.put(2800, createObservable(new EcoAcceleration(null, 1, null)));
            configs.put(2801, createObservable(new EcoBrake(null, 1, null)));
            configs.put(2802, createObservable(new EcoCrash(null, 1, null)));
            configs.put(2803, createObservable(new EcoSide(null, 1, null)));
            configs.put(2804, createObservable(new EcoSpeed(null, 1, null)));
        }
        if (features != null && features.hasAnyBleOrCan()) {
            // CAN or multi bus selects FuelQueryCommand. Otherwise, a fuel sensor selects
            // FuelSensorCommand, and anything else selects BleFuelCommand. For example, a device
            // with BLE but no fuel sensor gets BleFuelCommand.
            configs.put(1500, createObservable(features.hasCanBus() || features.hasMultiBus() ? new FuelQueryCommand() :
                    features.hasFuelSensor() ? new FuelSensorCommand() : new BleFuelCommand()));
        }
        if (features != null && features.hasDoubleOutput()) {
            configs.put(2500, createObservable(new ImpulseAnswerFormat()));
        }

        // With null features, this logs 10.
        log("Configuration created with " + configs.size() + " configurations");
    }

    @Override
    protected boolean isRequired(int id) {
        // Returns true for exactly seven keys: the fuel query, BLE sensor addresses, phones, and
        // the four operator-list entries. All other keys, including ones not created, return
        // false.
        return id == 1500 || id == 1900 || id == 2000
                || id == 2602 || id == 2603 || id == 2600 || id == 2601;
    }
}
