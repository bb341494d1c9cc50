/*
 * Mirrors three energy-saving configs in LiveData (the enabled flag, a BTimeAnswer regime and a
 * StaticPowerAnswer delay) and sends edits through the device controller. Listeners subscribed on
 * attach publish received values through the static post methods. Each apply method starts from
 * the last received answer, replaces some fields and sends the copy. None of them writes the
 * LiveData, so the screen follows only what the listeners post. applyDelay and applyRegime both
 * edit the StaticPowerAnswer held in delay.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import listeners.EnabledListener;
import listeners.RegimeListener;
import listeners.DelayListener;

import contract.CellListener;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import controller.DeviceController;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

import app.device.command.BTimeAnswer;
import app.device.command.StaticPowerAnswer;

public final class EnergySavingVM extends TerminalViewModel {

    /**
     * All three stay null until their listener posts, and the apply methods need regime or delay
     * to be non-null before they send anything.
     */
    private final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    private final MutableLiveData<BTimeAnswer> regime = new MutableLiveData<>();
    private final MutableLiveData<StaticPowerAnswer> delay = new MutableLiveData<>();

    private final CellListener enabledListener = new EnabledListener(this);
    private final CellListener regimeListener = new RegimeListener(this);
    private final CellListener delayListener = new DelayListener(this);

    public EnergySavingVM(BtConnectionHost terminalDispatcher, Application application) {
        super(terminalDispatcher, application);
    }

    @Override
    public void onTerminalAttached() {
        // Two independent feature checks apply here. hasExtendedTrack covers the enabled and
        // regime configs, and hasOwSensor covers delay, so a device passing both subscribes all
        // three. onTerminalDetached repeats both checks for removal.
        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.hasExtendedTrack()) {
            DeviceController ctl = getController();
            ConfigObservable obs = ctl == null ? null : ctl.getDMode();
            if (obs != null) obs.subscribe(enabledListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getBTime();
            if (obs != null) obs.subscribe(regimeListener);
        }

        feat = getFeatures();
        if (feat != null && feat.hasOwSensor()) {
            DeviceController ctl = getController();
            ConfigObservable obs = ctl == null ? null : ctl.getStaticPower();
            if (obs != null) obs.subscribe(delayListener);
        }
    }

    /**
     * Removes each listener under the same feature check that added it, using the same listener
     * instances held in the fields.
     */
    @Override
    public void onTerminalDetached() {
        DeviceFeatures feat = getFeatures();
        if (feat != null && feat.hasExtendedTrack()) {
            DeviceController ctl = getController();
            ConfigObservable obs = ctl == null ? null : ctl.getDMode();
            if (obs != null) obs.unsubscribe(enabledListener);

            ctl = getController();
            obs = ctl == null ? null : ctl.getBTime();
            if (obs != null) obs.unsubscribe(regimeListener);
        }

        feat = getFeatures();
        if (feat != null && feat.hasOwSensor()) {
            DeviceController ctl = getController();
            ConfigObservable obs = ctl == null ? null : ctl.getStaticPower();
            if (obs != null) obs.unsubscribe(delayListener);
        }
    }

    public final MutableLiveData<BTimeAnswer> getRegime() {
        return regime;
    }

    public final MutableLiveData<StaticPowerAnswer> getDelay() {
        return delay;
    }

    public final MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    /**
     * The range check runs before the null check, so min 10 with max 5 shows incorrect_value even
     * when no regime has arrived, while equal bounds pass. With a regime stored, min and max
     * replace the first two fields and both sleep times are kept.
     */
    public final void applyRegimeRange(int min, int max) {
        if (min > max) {
            showMessage(R.string.incorrect_value);
            return;
        }

        BTimeAnswer value = regime.getValue();
        if (value == null) {
            showMessage(R.string.error_title);
            return;
        }

        BTimeAnswer updated = value.copy(
                min,
                max,
                value.getSleepTime(),
                value.getErrorSleepTime()
        );

        DeviceController controller = getController();
        if (controller != null) controller.setBTimeAnswer(updated);
    }

    /**
     * Replaces the two sleep times and keeps the active-time range; no range check is applied to
     * these values.
     */
    public final void applyRegimeSchedule(int active, int error) {
        BTimeAnswer value = regime.getValue();
        if (value == null) {
            showMessage(R.string.error_title);
            return;
        }

        BTimeAnswer updated = value.copy(
                value.getMinActiveTime(),
                value.getMaxActiveTime(),
                active,
                error
        );

        DeviceController controller = getController();
        if (controller != null) controller.setBTimeAnswer(updated);
    }

    /**
     * Sets the second value of the stored StaticPowerAnswer. With no answer received an error
     * message is shown; with no controller nothing happens and no message appears.
     */
    public final void applyDelay(int value) {
        StaticPowerAnswer answer = delay.getValue();
        if (answer == null) {
            showMessage(R.string.error_title);
            return;
        }

        DeviceController controller = getController();
        if (controller != null) {
            StaticPowerAnswer updated = answer.withSecondValue(value);
            controller.setStaticPowerAnswer(updated);
        }
    }

    /**
     * Sets the first value of the same StaticPowerAnswer that applyDelay edits, not the
     * BTimeAnswer in regime. Unlike applyDelay it shows no message when no answer has been
     * received and just returns.
     */
    public final void applyRegime(int value) {
        StaticPowerAnswer answer = delay.getValue();
        DeviceController controller;
        if (answer != null && (controller = getController()) != null) {
            StaticPowerAnswer updated = answer.withFirstValue(value);
            controller.setStaticPowerAnswer(updated);
        }
    }

    /**
     * Sends the flag without any feature check, unlike the subscription in onTerminalAttached.
     */
    public final void sendEnabled(boolean value) {
        DeviceController ctl = getController();
        if (ctl != null) ctl.setDMode(value);
    }

    // Invoked by the listeners to publish received values.
    public static void postEnabled(EnergySavingVM vm,boolean value){
        setEnabled(vm,value);
    }

    /**
     * setValue must run on the main thread, so every post method here must be called from it.
     */
    private static void setEnabled(EnergySavingVM vm,boolean value){
        vm.enabled.setValue(value);
    }

    public static void postRegime(EnergySavingVM vm,BTimeAnswer value){
        setRegime(vm,value);
    }

    private static void setRegime(EnergySavingVM vm,BTimeAnswer value){
        vm.regime.setValue(value);
    }

    public static void postDelay(EnergySavingVM vm,StaticPowerAnswer value){
        setDelay(vm,value);
    }

    private static void setDelay(EnergySavingVM vm,StaticPowerAnswer value){
        vm.delay.setValue(value);
    }
}
