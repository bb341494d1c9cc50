/*
 * A controller contract built on ControlCallbacks: callers push values through the set methods and
 * applyProfile, and read streams back through getters that return ConfigObservable. Each setter
 * takes one of these: a primitive, a String or String array, an android Pair, or one of the
 * imported answer types. Several setters also take an int slot or index before the value. The
 * getters come in two shapes, one keyed by an int index and one taking no argument. The interface
 * declares only abstract methods, so all behaviour lies in whichever class implements it.
 */
package app.terminal.callbacks;

import android.util.Pair;

import app.device.command.BTimeAnswer;
import app.device.command.StaticPowerAnswer;
import app.device.command.TrackAnswer;
import app.device.config.ConfigObservable;
import app.output.DoubleOutputAnswer;

import device.command.Adm20OutValue;
import device.command.Adm20Value;
import device.command.ModbusAnswer;

import welredex.EcoCrashAnswer;
import welredex.EcoSpeedAnswer;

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

public interface DeviceController extends ControlCallbacks {
    void applyProfile(BTimeAnswer settings);

    /**
     * setAction and setStep both take an OpsListAnswer, so the two calls differ only in which
     * method is chosen.
     */
    void setAction(OpsListAnswer alarm);

    void setActive(boolean enabled);

    void setAlarm(NetworkTypeAnswer data);

    void setBaud(int baud);

    void setBatch(Adm20OutValue batch);

    /**
     * setBinding, setMapping and setRange pair an int slot with the value, unlike the
     * single-argument setters around them.
     */
    void setBinding(int slot, ApnConfig settings);

    void setChannelConfig(ServerConfigAnswer config);

    void setCondition(PhonesAnswer condition);

    void setEnabled(boolean enabled);

    void setFilter(Adm20Value filter);

    void setGroup(int group);

    void setImpulse(ImpulseAnswer config);

    void setIndex(int index);

    void setInputMap(StaticParams inputMap);

    void setInverted(boolean inverted);

    void setLevel(int level);

    void setLimits(ModbusAnswer radioLimits);

    void setMapping(int slot, FalseParams config);

    void setMode(int type);

    void setName(String name);

    void setNames(String[] names);

    void setOffset(int offset);

    /**
     * Takes a raw android.util.Pair, so the compiler does not check the element types;
     * setRangePair has the same shape.
     */
    void setOffsetPair(Pair pair);

    void setOrder(DoubleOutputAnswer dual);

    void setProfile(TrackAnswer profile);

    void setProfileOption(StaticPowerAnswer profile);

    void setRange(int slot, TrueParams t);

    void setRangePair(Pair pair);

    void setReport(EcoSpeedAnswer report);

    void setSchedule(RoamingAnswer configs);

    void setSettings(ValueSplitter settings);

    /**
     * The int index comes first and the ProtocolType second, the same slot-then-value order as
     * setBinding.
     */
    void setSlotConfig(int index, ProtocolType type);

    void setStep(OpsListAnswer beep);

    void setTags(String[] tags);

    void setTimeout(int timeout);

    void setTrigger(EcoCrashAnswer trigger);

    /**
     * From here through getZoneFlow, each getter returns a ConfigObservable chosen by its int
     * argument.
     */
    ConfigObservable getBankFlow(int i);

    ConfigObservable getChannelFlow(int i);

    ConfigObservable getLineFlow(int i);

    ConfigObservable getPortFlow(int i);

    ConfigObservable getRegisterFlow(int i);

    ConfigObservable getSlotFlow(int i);

    ConfigObservable getTimerFlow(int i);

    ConfigObservable getZoneFlow(int i);

    /**
     * From here on the getters take no argument, except getLevelFlow, which takes an index like
     * the earlier group.
     */
    ConfigObservable getAngleFlow();

    ConfigObservable getCountFlow();

    ConfigObservable getCurrentFlow();

    ConfigObservable getDepthFlow();

    ConfigObservable getDistanceFlow();

    ConfigObservable getDutyFlow();

    ConfigObservable getFrequencyFlow();

    ConfigObservable getHeightFlow();

    ConfigObservable getHumidityFlow();

    ConfigObservable getLevelFlow(int i);

    ConfigObservable getLimitFlow();

    ConfigObservable getPhaseFlow();

    ConfigObservable getPowerFlow();

    ConfigObservable getPressureFlow();

    ConfigObservable getRateFlow();

    ConfigObservable getSpeedFlow();

    ConfigObservable getTemperatureFlow();

    ConfigObservable getWeightFlow();

    ConfigObservable getWidthFlow();

    ConfigObservable getDelayFlow();

    ConfigObservable getGainFlow();

    ConfigObservable getOffsetFlow();

    ConfigObservable getThresholdFlow();

    ConfigObservable getTorqueFlow();

    ConfigObservable getVoltageFlow();
}
