/*
 * Backs the periphery monitoring page. Depending on the device's features, it subscribes three
 * forwarder listeners to update controller states five, four and three, and publishes the lists
 * they deliver through LiveData. The resume and pause callbacks start and stop the matching
 * requests, and onCleared removes the subscriptions. A feature check only passes when features
 * exist, so with unknown features nothing is subscribed or requested.
 */
package team.rapo.configurator.fragments.monitoring_fragments;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import monitoring.ReadingsForwarder;
import monitoring.ConfigForwarder;
import monitoring.AlarmForwarder;

import java.util.List;

import contract.CellListener;
import controller.UpdateController;

import app.ui.base.TerminalViewModel;

import app.btconnection.BtConnectionHost;

import app.device.config.ConfigObservable;

public final class PeripheryDataVM extends TerminalViewModel implements LifecycleObserver {

    /**
     * The listeners are kept in fields so the same instances can be unsubscribed in onCleared.
     */
    private final CellListener readingsListener = new ReadingsForwarder(this);

    private final CellListener configListener = new ConfigForwarder(this);

    private final CellListener alarmListener = new AlarmForwarder(this);

    public PeripheryDataVM(Application application, BtConnectionHost terminalDispatcher) {
        super(terminalDispatcher, application);
        this.readingsListLive = new MutableLiveData<>();
        this.configListLive = new MutableLiveData<>();
        this.alarmListLive = new MutableLiveData<>();
    }

    /**
     * Lists are untyped, so nothing here checks what their elements are.
     */
    private final MutableLiveData<List> readingsListLive;
    private final MutableLiveData<List> configListLive;
    private final MutableLiveData<List> alarmListLive;

    public final MutableLiveData<List> getAlarmList() {
        return this.alarmListLive;
    }

    public final MutableLiveData<List> getConfigList() {
        return this.configListLive;
    }

    public final MutableLiveData<List> getReadingsList() {
        return this.readingsListLive;
    }

    // Entry points used by the listener classes.
    public static void forwardConfig(PeripheryDataVM vm, List list) {
        handleConfig(vm, list);
    }

    public static void forwardReadings(PeripheryDataVM vm, List list) {
        handleReadings(vm, list);
    }

    public static void forwardAlarms(PeripheryDataVM vm, List list) {
        handleAlarms(vm, list);
    }

    /**
     * These handlers use setValue, so the forwarders must call them on the main thread.
     */
    private static final void handleConfig(PeripheryDataVM vm, List value) {
        vm.configListLive.setValue(value);
    }

    private static final void handleReadings(PeripheryDataVM vm, List value) {
        vm.readingsListLive.setValue(value);
    }

    private static final void handleAlarms(PeripheryDataVM vm, List value) {
        vm.alarmListLive.setValue(value);
    }

    /**
     * Readings need a light sensor, config needs BLE sensors and alarms need any BLE or CAN
     * support. Each subscription is skipped if the controller or its observable is null.
     */
    protected final void addListeners() {
        if (getDeviceFeatures() != null && getDeviceFeatures().hasLightSensor()) {
            UpdateController updateController = getUpdateController();
            if (updateController != null) {
                ConfigObservable observable = updateController.getStateFive();
                if (observable != null) {
                    observable.subscribe(this.readingsListener);
                }
            }
        }
        if (getDeviceFeatures() != null && getDeviceFeatures().hasBleSensors()) {
            UpdateController updateController2 = getUpdateController();
            if (updateController2 != null) {
                ConfigObservable observable = updateController2.getStateFour();
                if (observable != null) {
                    observable.subscribe(this.configListener);
                }
            }
        }
        if (getDeviceFeatures() != null && getDeviceFeatures().hasAnyBleOrCan()) {
            UpdateController updateController3 = getUpdateController();
            if (updateController3 != null) {
                ConfigObservable observable = updateController3.getStateThree();
                if (observable != null) {
                    observable.subscribe(this.alarmListener);
                }
            }
        }
    }

    /**
     * Uses the same feature gates as addListeners, re-read at clear time, so they must still match
     * for each subscribed listener to be removed.
     */
    private final void removeListeners() {
        if (getDeviceFeatures() != null && getDeviceFeatures().hasLightSensor()) {
            UpdateController updateController = getUpdateController();
            if (updateController != null) {
                ConfigObservable observable = updateController.getStateFive();
                if (observable != null) {
                    observable.unsubscribe(this.readingsListener);
                }
            }
        }
        if (getDeviceFeatures() != null && getDeviceFeatures().hasBleSensors()) {
            UpdateController updateController2 = getUpdateController();
            if (updateController2 != null) {
                ConfigObservable observable = updateController2.getStateFour();
                if (observable != null) {
                    observable.unsubscribe(this.configListener);
                }
            }
        }
        if (getDeviceFeatures() != null && getDeviceFeatures().hasAnyBleOrCan()) {
            UpdateController updateController3 = getUpdateController();
            if (updateController3 != null) {
                ConfigObservable observable = updateController3.getStateThree();
                if (observable != null) {
                    observable.unsubscribe(this.alarmListener);
                }
            }
        }
    }

    @Override
    protected void onCleared() {
        removeListeners();
        super.onCleared();
    }

    /**
     * Uses the same feature gates as addListeners, so only states with a subscriber are requested.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private final void startUpdatingData() {
        if (getDeviceFeatures() != null && getDeviceFeatures().hasLightSensor()) {
            UpdateController updateController = getUpdateController();
            if (updateController != null) {
                updateController.setStateFive();
            }
        }
        if (getDeviceFeatures() != null && getDeviceFeatures().hasBleSensors()) {
            UpdateController updateController2 = getUpdateController();
            if (updateController2 != null) {
                updateController2.setStateFour();
            }
        }
        if (getDeviceFeatures() != null && getDeviceFeatures().hasAnyBleOrCan()) {
            UpdateController updateController3 = getUpdateController();
            if (updateController3 != null) {
                updateController3.setStateThree();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private final void stopUpdatingData() {
        UpdateController updateController = getUpdateController();
        if (updateController != null) {
            updateController.clearStateFive();
        }
        UpdateController updateController2 = getUpdateController();
        if (updateController2 != null) {
            updateController2.clearStateFour();
        }
        UpdateController updateController3 = getUpdateController();
        if (updateController3 != null) {
            updateController3.clearStateThree();
        }
    }

    @Override
    public void onConnected() {
        addListeners();
    }
}
