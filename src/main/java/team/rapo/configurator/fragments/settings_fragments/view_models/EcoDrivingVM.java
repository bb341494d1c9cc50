package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;

import androidx.lifecycle.u_2;

import listeners.EcoListener;
import listeners.GearListener;
import listeners.PedalListener;
import listeners.EcoLimitListener;
import listeners.StartListener;

import device.CellListener;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import device.DeviceController;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

import welredex.EcoCrashAnswer;
import welredex.EcoSpeedAnswer;

/**
 * View model for the eco-driving settings. Five listeners feed the observables below, and every
 * send goes straight to the controller; a send is dropped when no controller is present.
 */
public final class EcoDrivingVM extends TerminalViewModel {

    private final CellListener ecoListener = new EcoListener(this);
    private final CellListener gearListener = new GearListener(this);
    private final CellListener pedalListener = new PedalListener(this);
    private final CellListener ecoLimitListener = new EcoLimitListener(this);
    private final CellListener startListener = new StartListener(this);

    private final u_2<Integer> pedalValue = new u_2<>();
    private final u_2<Integer> speedValue = new u_2<>();
    private final u_2<EcoCrashAnswer> limitValue = new u_2<>();
    private final u_2<Integer> gearValue = new u_2<>();
    private final u_2<EcoSpeedAnswer> rangeValue = new u_2<>();

    public EcoDrivingVM(BtConnectionHost dispatcher, Application app) {
        super(dispatcher, app);
    }

    @Override
    public void onTerminalDetached() {
        // Each config is subscribed on its own, so a missing controller or observable skips only
        // that one. The controller is read again before each step. The same hasEcoDriving check
        // guards removal in onTerminalAttached, so the two must stay paired.
        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.hasEcoDriving()) {
            DeviceController ctl = getController();
            ConfigObservable obs = ctl == null ? null : ctl.getSpeedConfig();
            if (obs != null) obs.subscribe(ecoListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getGearConfig();
            if (obs != null) obs.subscribe(gearListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getPedalConfig();
            if (obs != null) obs.subscribe(pedalListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getLimitConfig();
            if (obs != null) obs.subscribe(ecoLimitListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getStartConfig();
            if (obs != null) obs.subscribe(startListener);
        }
    }

    @Override
    public void onTerminalAttached() {
        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.hasEcoDriving()) {
            DeviceController ctl = getController();
            ConfigObservable obs = ctl == null ? null : ctl.getSpeedConfig();
            if (obs != null) obs.unsubscribe(ecoListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getGearConfig();
            if (obs != null) obs.unsubscribe(gearListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getPedalConfig();
            if (obs != null) obs.unsubscribe(pedalListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getLimitConfig();
            if (obs != null) obs.unsubscribe(ecoLimitListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getStartConfig();
            if (obs != null) obs.unsubscribe(startListener);
        }
    }

    public final u_2<Integer> getPedal() {
        return pedalValue;
    }

    public final u_2<Integer> getSpeed() {
        return speedValue;
    }

    public final u_2<EcoCrashAnswer> getLimit() {
        return limitValue;
    }

    public final u_2<Integer> getGear() {
        return gearValue;
    }

    public final u_2<EcoSpeedAnswer> getRange() {
        return rangeValue;
    }

    public final void sendPedal(int value) {
        DeviceController ctl = getController();
        if (ctl != null) ctl.setPedalValue(value);
    }

    public final void sendGear(int value) {
        DeviceController ctl = getController();
        if (ctl != null) ctl.setGearValue(value);
    }

    /**
     * Replaces the first speed threshold and keeps the other two fields from rangeValue. Before
     * any range has arrived, those fields come from the defaults here, so sendFirstSpeedThr(80)
     * sends (80, 110, 200). The result is not written back into rangeValue, so several edits made
     * before a reading arrives each start from the defaults.
     */
    public final void sendFirstSpeedThr(int value) {
        EcoSpeedAnswer current = rangeValue.e();
        if (current == null) {
            current = new EcoSpeedAnswer(value, 110, 200);
        }
        current = current.copy(value, current.getSecondSpeedThr(), current.getTimeout());

        DeviceController ctl = getController();
        if (ctl != null) ctl.setSpeedAnswer(current);
    }

    /**
     * Replaces the hard crash threshold and keeps the light one. Without a reading,
     * sendLimitLow(50) sends (2, 50).
     */
    public final void sendLimitLow(int value) {
        EcoCrashAnswer current = limitValue.e();
        if (current == null) {
            current = new EcoCrashAnswer(2, value);
        }
        current = current.copy(current.getLightCrashThr(), value);

        DeviceController ctl = getController();
        if (ctl != null) ctl.setCrashAnswer(current);
    }

    /**
     * Replaces the light crash threshold and keeps the hard one. Without a reading,
     * sendLimitHigh(10) sends (10, 255).
     */
    public final void sendLimitHigh(int value) {
        EcoCrashAnswer current = limitValue.e();
        if (current == null) {
            current = new EcoCrashAnswer(value, 255);
        }
        current = current.copy(value, current.getHardCrashThr());

        DeviceController ctl = getController();
        if (ctl != null) ctl.setCrashAnswer(current);
    }

    /**
     * Replaces the third field, the timeout, and keeps both speed thresholds. Without a reading,
     * sendRangeMax(300) sends (90, 110, 300).
     */
    public final void sendRangeMax(int value) {
        EcoSpeedAnswer current = rangeValue.e();
        if (current == null) {
            current = new EcoSpeedAnswer(90, 110, value);
        }
        current = current.copy(current.getFirstSpeedThr(), current.getSecondSpeedThr(), value);

        DeviceController ctl = getController();
        if (ctl != null) ctl.setSpeedAnswer(current);
    }

    /**
     * Replaces the second speed threshold and keeps the first threshold and the timeout. Without a
     * reading, sendRangeMin(100) sends (90, 100, 200).
     */
    public final void sendRangeMin(int value) {
        EcoSpeedAnswer current = rangeValue.e();
        if (current == null) {
            current = new EcoSpeedAnswer(90, value, 200);
        }
        current = current.copy(current.getFirstSpeedThr(), value, current.getTimeout());

        DeviceController ctl = getController();
        if (ctl != null) ctl.setSpeedAnswer(current);
    }

    public final void sendLimit(int value) {
        DeviceController ctl = getController();
        if (ctl != null) ctl.setLimitValue(value);
    }

    private static void setPedal(EcoDrivingVM vm,Integer value){
        vm.pedalValue.n(value);
    }

    // Invoked by the listeners to publish received values.
    public static void postSpeed(EcoDrivingVM vm,Integer value){
        setSpeed(vm,value);
    }

    private static void setSpeed(EcoDrivingVM vm,Integer value){
        vm.speedValue.n(value);
    }

    public static void postLimit(EcoDrivingVM vm,EcoCrashAnswer value){
        setLimit(vm,value);
    }

    private static void setLimit(EcoDrivingVM vm, EcoCrashAnswer value){
        vm.limitValue.n(value);
    }

    public static void postGear(EcoDrivingVM vm,Integer value){
        setGear(vm,value);
    }

    private static void setGear(EcoDrivingVM vm,Integer value){
        vm.gearValue.n(value);
    }

    public static void postRange(EcoDrivingVM vm,EcoSpeedAnswer value){
        setRange(vm,value);
    }

    private static void setRange(EcoDrivingVM vm,EcoSpeedAnswer value){
        vm.rangeValue.n(value);
    }

    public static void postPedal(EcoDrivingVM vm,Integer value){
        setPedal(vm,value);
    }
}
