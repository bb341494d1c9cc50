/*
 * Tracker settings contract built on the editable store. A caller reads the cells with the
 * inherited readAllConfigs, subscribes a CellListener to the cell a getter returns and changes
 * values through setters. It then either sends the pending values with sendChangedConfigs or drops
 * them with undoChanges. Count observers hear how many cells are waiting to be sent, so they
 * follow the setters that do not send at once.
 */
package controller;

import android.util.Pair;

import app.device.command.BTimeAnswer;
import app.device.command.StaticPowerAnswer;
import app.device.command.TrackAnswer;
import app.device.config.ConfigObservable;
import app.output.DoubleOutputAnswer;
import contract.EditableConfigStore;
import device.command.Adm20OutValue;
import device.command.Adm20Value;
import device.command.ModbusAnswer;
import impulse.answer.FalseParams;
import impulse.answer.ImpulseAnswer;
import impulse.answer.StaticParams;
import impulse.answer.TrueParams;
import protocol.command.ProtocolType;
import protocol.command.ServerConfigAnswer;
import protocol.command.ValueSplitter;
import ussd.answer.ApnConfig;
import ussd.answer.NetworkTypeAnswer;
import ussd.answer.OpsListAnswer;
import ussd.answer.PhonesAnswer;
import ussd.answer.RoamingAnswer;
import welredex.EcoCrashAnswer;
import welredex.EcoSpeedAnswer;

/**
 * Settings of a connected tracker (implemented by app.device.config.DeviceConfigurator). Each
 * setter prepares one config cell (sent at once for write-only/required cells, otherwise on
 * sendChangedConfigs); each getter returns the cell to subscribe to. An index argument picks the
 * slot: 0 = first, anything else = second. A getter of a cell the device lacks throws
 * IllegalArgumentException.
 */
public interface DeviceController extends EditableConfigStore {
    void setRemoteRequiredInterval(int interval);

    void setBleSensorFlag(int flag);

    void setTrackData(TrackAnswer newTrackData);

    void setSingleOutput(boolean enabled);

    /**
     * Here and in setTrueParams, setApnConfig and setFalseParams the int comes before the value,
     * and the matching getter of each takes an index that chooses one of two slots.
     */
    void setProtocol(int mode, ProtocolType newAttr);

    void setName(String newName);

    void setImpulseAnswer(ImpulseAnswer newConfig);

    void setDMode(boolean enabled);

    void setEcoSide(int value);

    void setBTimeAnswer(BTimeAnswer newConfig);

    void setTrueParams(int mode, TrueParams newConfig);

    void setSimPin(Pair<Integer, String> simNumAndPin);

    void setNetworkType(NetworkTypeAnswer newConfig);

    void setProtocolAttrs(ValueSplitter newAttrs);

    void setApnConfig(int mode, ApnConfig newConfig);

    void setServerConfig(ServerConfigAnswer newConfig);

    void setEcoSpeed(EcoSpeedAnswer newConfig);

    void setFalseParams(int mode, FalseParams newConfig);

    void setEcoBrake(int value);

    void setPhonesAnswer(PhonesAnswer cell);

    void setRoamingAnswer(RoamingAnswer newConfig);

    void setStaticPowerAnswer(StaticPowerAnswer newConfig);

    void setRemoteCfg(boolean enabled);

    /**
     * Blacklist and whitelist share the OpsListAnswer type, so only the method name decides which
     * cell a list lands in; passing it to the wrong setter still compiles.
     */
    void setOpsBlacklist(OpsListAnswer newConfig);

    void setPeriod(Pair<Integer, Integer> newPeriodData);

    void setAdm20OutValue(Adm20OutValue newConfig);

    /**
     * There is no slot argument here even though getModbus takes an index; the ModbusAnswer passed
     * in carries its own index field.
     */
    void setModbusAnswer(ModbusAnswer newConfig);

    void setAdm20Value(Adm20Value newConfig);

    void setInNumAndLogVal(StaticParams aInNumAndLogVal);

    void setSimSwitch(int mode);

    void setDoubleOutput(DoubleOutputAnswer newConfig);

    void setOpsWhitelist(OpsListAnswer newConfig);

    /**
     * Takes the same String array type as setFuelAddresses, so the compiler does not catch
     * arguments given to the wrong one.
     */
    void setBluetoothAddresses(String[] address);

    void setAccelStatic(int value);

    void setEcoAcceleration(int value);

    void setEcoCrash(EcoCrashAnswer newConfig);

    void setFuelAddresses(String[] address);

    /**
     * The returned cell reports the pending local change to its CellListener, so subscribers see a
     * value given to a setter but not yet sent until sendChangedConfigs or undoChanges.
     */
    ConfigObservable getTrueParams(int index);

    ConfigObservable getBTime();

    /**
     * Index 0 gives the first slot and every other value gives the second, so 1, 2 and -1 all
     * return the same cell.
     */
    ConfigObservable getOpsWhitelist(int index);

    ConfigObservable getDoubleOutput();

    ConfigObservable getRemoteCfg();

    ConfigObservable getEcoSide();

    ConfigObservable getAdm20();

    ConfigObservable getInStatic();

    ConfigObservable getStaticPower();

    ConfigObservable getOpsBlacklist(int index);

    ConfigObservable getName();

    ConfigObservable getEcoAcceleration();

    ConfigObservable getPeriod();

    ConfigObservable getImpulse();

    ConfigObservable getNetworkType(int index);

    ConfigObservable getEcoSpeed();

    ConfigObservable getRoaming();

    ConfigObservable getAccelStatic();

    ConfigObservable getDMode();

    ConfigObservable getProtocol(int index);

    ConfigObservable getSingleOutput();

    ConfigObservable getTrackData();

    ConfigObservable getPhones();

    ConfigObservable getEcoCrash();

    ConfigObservable getSimSwitch();

    ConfigObservable getProtocolAttrs();

    ConfigObservable getServerConfig(int index);

    ConfigObservable getFalseParams(int index);

    ConfigObservable getFuelQuery();

    ConfigObservable getEcoBrake();

    ConfigObservable getApnConfig(int index);

    ConfigObservable getModbus(int index);

    ConfigObservable getAdm20Out();
}
