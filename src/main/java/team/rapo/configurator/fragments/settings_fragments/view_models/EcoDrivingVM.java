/*
 * Mirrors the device's eco-driving configs in five LiveData values and sends user edits back
 * through the device controller. On attach, devices with eco driving get one listener subscribed
 * to each of five controller observables (speed, brake, acceleration, side, crash), and the
 * listeners publish received values through the static post methods. Plain integer settings are
 * sent as they are, while the speed and crash settings are rebuilt from the last received answer
 * with one field replaced. No send method writes a LiveData, so displayed values change only when
 * a listener posts.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import listeners.EcoListener;
import listeners.GearListener;
import listeners.PedalListener;
import listeners.EcoLimitListener;
import listeners.StartListener;

import contract.CellListener;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import controller.DeviceController;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

import welredex.EcoCrashAnswer;
import welredex.EcoSpeedAnswer;

public final class EcoDrivingVM extends TerminalViewModel {

    /**
     * Each listener object is kept in a field so that onTerminalDetached can remove the same
     * instance it added.
     */
    private final CellListener ecoListener = new EcoListener(this);
    private final CellListener gearListener = new GearListener(this);
    private final CellListener pedalListener = new PedalListener(this);
    private final CellListener ecoLimitListener = new EcoLimitListener(this);
    private final CellListener startListener = new StartListener(this);

    /**
     * All five stay null until their listener posts, and until then the send methods that read
     * rangeValue or limitValue use fixed defaults.
     */
    private final MutableLiveData<Integer> pedalValue = new MutableLiveData<>();
    private final MutableLiveData<Integer> speedValue = new MutableLiveData<>();
    private final MutableLiveData<EcoCrashAnswer> limitValue = new MutableLiveData<>();
    private final MutableLiveData<Integer> gearValue = new MutableLiveData<>();
    private final MutableLiveData<EcoSpeedAnswer> rangeValue = new MutableLiveData<>();

    public EcoDrivingVM(BtConnectionHost dispatcher, Application app) {
        super(dispatcher, app);
    }

    @Override
    public void onTerminalAttached() {
        // Each config is subscribed on its own, so a missing controller or observable skips only
        // that one. The controller is read again before each step. The same hasEcoDriving check
        // guards removal in onTerminalDetached, so the two must stay paired.
        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.hasEcoDriving()) {
            DeviceController ctl = getController();
            ConfigObservable obs = ctl == null ? null : ctl.getEcoSpeed();
            if (obs != null) obs.subscribe(ecoListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getEcoBrake();
            if (obs != null) obs.subscribe(gearListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getEcoAcceleration();
            if (obs != null) obs.subscribe(pedalListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getEcoSide();
            if (obs != null) obs.subscribe(ecoLimitListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getEcoCrash();
            if (obs != null) obs.subscribe(startListener);
        }
    }

    /**
     * Walks the same five observables in the same order as onTerminalAttached and passes the same
     * listener instances.
     */
    @Override
    public void onTerminalDetached() {
        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.hasEcoDriving()) {
            DeviceController ctl = getController();
            ConfigObservable obs = ctl == null ? null : ctl.getEcoSpeed();
            if (obs != null) obs.unsubscribe(ecoListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getEcoBrake();
            if (obs != null) obs.unsubscribe(gearListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getEcoAcceleration();
            if (obs != null) obs.unsubscribe(pedalListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getEcoSide();
            if (obs != null) obs.unsubscribe(ecoLimitListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getEcoCrash();
            if (obs != null) obs.unsubscribe(startListener);
        }
    }

    public final MutableLiveData<Integer> getPedal() {
        return pedalValue;
    }

    public final MutableLiveData<Integer> getSpeed() {
        return speedValue;
    }

    public final MutableLiveData<EcoCrashAnswer> getLimit() {
        return limitValue;
    }

    public final MutableLiveData<Integer> getGear() {
        return gearValue;
    }

    public final MutableLiveData<EcoSpeedAnswer> getRange() {
        return rangeValue;
    }

    /**
     * Sends the value as the eco acceleration setting; nothing is sent without a controller.
     */
    public final void sendPedal(int value) {
        DeviceController ctl = getController();
        if (ctl != null) ctl.setEcoAcceleration(value);
    }

    /**
     * Sends the value as the eco brake setting.
     */
    public final void sendGear(int value) {
        DeviceController ctl = getController();
        if (ctl != null) ctl.setEcoBrake(value);
    }

    /**
     * Replaces the first speed threshold and keeps the other two fields. With nothing received yet
     * the base is (value, 110, 200), so sendFirstSpeedThr(80) sends (80, 110, 200); with (90, 120,
     * 300) received it sends (80, 120, 300).
     */
    public final void sendFirstSpeedThr(int value) {
        EcoSpeedAnswer current = rangeValue.getValue();
        if (current == null) {
            current = new EcoSpeedAnswer(value, 110, 200);
        }
        current = current.copy(value, current.getSecondSpeedThr(), current.getTimeout());

        DeviceController ctl = getController();
        if (ctl != null) ctl.setEcoSpeed(current);
    }

    /**
     * Replaces the hard crash threshold and keeps the light one. Example: with (5, 40) received,
     * sendLimitLow(60) sends (5, 60); with nothing received the light threshold defaults to 2,
     * giving (2, 60).
     */
    public final void sendLimitLow(int value) {
        EcoCrashAnswer current = limitValue.getValue();
        if (current == null) {
            current = new EcoCrashAnswer(2, value);
        }
        current = current.copy(current.getLightCrashThr(), value);

        DeviceController ctl = getController();
        if (ctl != null) ctl.setEcoCrash(current);
    }

    /**
     * Replaces the light crash threshold and keeps the hard one, which defaults to 255 when
     * nothing was received, so sendLimitHigh(10) then sends (10, 255).
     */
    public final void sendLimitHigh(int value) {
        EcoCrashAnswer current = limitValue.getValue();
        if (current == null) {
            current = new EcoCrashAnswer(value, 255);
        }
        current = current.copy(value, current.getHardCrashThr());

        DeviceController ctl = getController();
        if (ctl != null) ctl.setEcoCrash(current);
    }

    /**
     * Replaces the third field, the timeout, and keeps both speed thresholds; with nothing
     * received they default to 90 and 110.
     */
    public final void sendRangeMax(int value) {
        EcoSpeedAnswer current = rangeValue.getValue();
        if (current == null) {
            current = new EcoSpeedAnswer(90, 110, value);
        }
        current = current.copy(current.getFirstSpeedThr(), current.getSecondSpeedThr(), value);

        DeviceController ctl = getController();
        if (ctl != null) ctl.setEcoSpeed(current);
    }

    /**
     * Replaces the second speed threshold, and the first threshold and the timeout default to 90
     * and 200 when nothing was received. Example: with (90, 110, 200) received, sendRangeMin(130)
     * sends (90, 130, 200).
     */
    public final void sendRangeMin(int value) {
        EcoSpeedAnswer current = rangeValue.getValue();
        if (current == null) {
            current = new EcoSpeedAnswer(90, value, 200);
        }
        current = current.copy(current.getFirstSpeedThr(), value, current.getTimeout());

        DeviceController ctl = getController();
        if (ctl != null) ctl.setEcoSpeed(current);
    }

    /**
     * Sends the value as the eco side setting.
     */
    public final void sendLimit(int value) {
        DeviceController ctl = getController();
        if (ctl != null) ctl.setEcoSide(value);
    }

    /**
     * Each private setter writes its LiveData with setValue, which must run on the main thread, so
     * the matching post method must be called from it.
     */
    private static void setPedal(EcoDrivingVM vm,Integer value){
        vm.pedalValue.setValue(value);
    }

    // Invoked by the listeners to publish received values.
    public static void postSpeed(EcoDrivingVM vm,Integer value){
        setSpeed(vm,value);
    }

    private static void setSpeed(EcoDrivingVM vm,Integer value){
        vm.speedValue.setValue(value);
    }

    public static void postLimit(EcoDrivingVM vm,EcoCrashAnswer value){
        setLimit(vm,value);
    }

    private static void setLimit(EcoDrivingVM vm, EcoCrashAnswer value){
        vm.limitValue.setValue(value);
    }

    public static void postGear(EcoDrivingVM vm,Integer value){
        setGear(vm,value);
    }

    private static void setGear(EcoDrivingVM vm,Integer value){
        vm.gearValue.setValue(value);
    }

    public static void postRange(EcoDrivingVM vm,EcoSpeedAnswer value){
        setRange(vm,value);
    }

    private static void setRange(EcoDrivingVM vm,EcoSpeedAnswer value){
        vm.rangeValue.setValue(value);
    }

    public static void postPedal(EcoDrivingVM vm,Integer value){
        setPedal(vm,value);
    }
}
