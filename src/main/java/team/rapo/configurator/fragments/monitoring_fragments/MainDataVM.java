/*
 * Backs the main monitoring screen. Once connected, it subscribes forwarder listeners to
 * observables from the update and device controllers and turns what they deliver into LiveData for
 * the UI. Each reading is marked in or out of the last received min/max range. Server
 * configuration frames are combined into a connection-state code. The resume and pause callbacks
 * start and stop the periodic requests. Listener objects reach the private handlers through the
 * static forward methods, and onCleared removes the subscriptions using the same feature checks
 * that addListeners used.
 */
package team.rapo.configurator.fragments.monitoring_fragments;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import protocol.command.ServerConfigAnswer;

import app.data.GsmData;
import app.data.MonitoringData;

import app.device.config.ConfigObservable;

import contract.CellListener;
import controller.DeviceController;
import controller.UpdateController;

import app.transport.TransportType;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import impulse.answer.TrueParams;

import app.ui.base.TerminalViewModel;

import firmwarefile.FirmwareStore;

import monitoring.NameForwarder;
import monitoring.ImeiForwarder;
import monitoring.DataForwarder;
import monitoring.RawDataForwarder;
import monitoring.FrameForwarder;
import monitoring.FrameUpdateForwarder;
import monitoring.SimStateForwarder;
import monitoring.RangeForwarder;
import monitoring.SecondRangeForwarder;

public final class MainDataVM extends TerminalViewModel implements LifecycleObserver {

    public static final Companion Companion = new Companion();

    /**
     * Each listener is held in a field so the very same instance that was subscribed can later be
     * unsubscribed.
     */
    private final CellListener nameListener = new NameForwarder(this);

    private final CellListener imeiListener = new ImeiForwarder(this);

    private final CellListener dataListener = new DataForwarder(this);

    private final CellListener rawDataListener = new RawDataForwarder(this);

    private final CellListener frameListener = new FrameForwarder(this);

    private final CellListener frameUpdateListener = new FrameUpdateForwarder(this);

    private final CellListener simStateListener = new SimStateForwarder(this);

    private final CellListener rangeListener = new RangeForwarder(this);

    private final CellListener secondRangeListener = new SecondRangeForwarder(this);
    /**
     * Bounds for the first channel: they stay null until a range arrives, and a bound of 0 counts
     * as unset in isValueInRange.
     */
    private Integer minValue;
    private Integer maxValue;
    /**
     * Last first-channel reading, taken from values[0] of each data update.
     */
    private Integer currentValue;
    private Integer secondMinValue;

    public MainDataVM(Application application, BtConnectionHost terminalDispatcher) {
        super(terminalDispatcher, application);
        this.firmwareVersionLive = new MutableLiveData<>();
        this.btWarningLive = new MutableLiveData<>();
        this.deviceNameLive = new MutableLiveData<>();
        this.imeiLive = new MutableLiveData<>();
        this.deviceLabelLive = new MutableLiveData<>();
        this.dataUpdatesLive = new MutableLiveData<>();
        this.rawDataLive = new MutableLiveData<>();
        this.stateLive = new MutableLiveData<>();
        this.connectionStateLive = new MutableLiveData<>();
    }

    private final MutableLiveData<Integer> firmwareVersionLive;
    private final MutableLiveData<Boolean> btWarningLive;
    private final MutableLiveData<String> deviceNameLive;
    private final MutableLiveData<String> imeiLive;
    private final MutableLiveData<String> deviceLabelLive;
    private final MutableLiveData<MonitoringData> dataUpdatesLive;
    private final MutableLiveData<GsmData> rawDataLive;
    private final MutableLiveData<Integer> stateLive;
    private final MutableLiveData<Integer> connectionStateLive;
    private Integer secondMaxValue;
    private Integer secondValue;
    /**
     * The answer for server index 0 goes in firstFrame; an answer with any other index goes in
     * secondFrame.
     */
    private ServerConfigAnswer firstFrame;
    private ServerConfigAnswer secondFrame;

    public final MutableLiveData<Integer> getFirmwareVersionLive() {
        return this.firmwareVersionLive;
    }

    public final MutableLiveData<Integer> getConnectionStateLive() {
        return this.connectionStateLive;
    }

    public final MutableLiveData<Integer> getStateLive() {
        return this.stateLive;
    }

    public final MutableLiveData<MonitoringData> getDataUpdatesLive() {
        return this.dataUpdatesLive;
    }

    public final MutableLiveData<GsmData> getRawDataLive() {
        return this.rawDataLive;
    }

    public final MutableLiveData<String> getImeiLive() {
        return this.imeiLive;
    }

    public final MutableLiveData<Boolean> getBtWarningLive() {
        return this.btWarningLive;
    }

    public final MutableLiveData<String> getDeviceNameLive() {
        return this.deviceNameLive;
    }

    public final MutableLiveData<String> getDeviceLabelLive() {
        return this.deviceLabelLive;
    }

    /**
     * setValue must run on the main thread, while postValue may be called from any thread and
     * delivers later; the data, raw data and state paths use postValue.
     */
    private final void onDataReceived(MonitoringData data) {
        // The range check reads the stored value rather than the argument, so the value must be
        // stored first. With min 10 and max 30, a reading of 25 is in range and 35 is not.
        this.currentValue = Integer.valueOf(data.getValues()[0]);
        data.setInRange(isValueInRange());
        // With a second SIM the values array must hold at least two entries, because index 1 is
        // read here.
        if (getDeviceFeatures() != null && getDeviceFeatures().hasSecondSim()) {
            this.secondValue = Integer.valueOf(data.getValues()[1]);
            data.setSecondInRange(isValue2InRange());
        }
        this.dataUpdatesLive.postValue(data);
    }

    private final void onRawData(GsmData rawData) {
        this.rawDataLive.postValue(rawData);
    }

    private final void applyRange(TrueParams range) {
        this.minValue = Integer.valueOf(range.getMin());
        this.maxValue = Integer.valueOf(range.getMax());
    }

    private final void applyRange2(TrueParams range) {
        this.secondMinValue = Integer.valueOf(range.getMin());
        this.secondMaxValue = Integer.valueOf(range.getMax());
    }

    private final void onFrame(ServerConfigAnswer serverConfigAnswer) {
        if (serverConfigAnswer.getServerIndex() == 0) {
            this.firstFrame = serverConfigAnswer;
        } else {
            this.secondFrame = serverConfigAnswer;
        }
        // Devices without a track period never subscribe to server 1, so the second frame would
        // never arrive; they report 1 as soon as any frame comes in. If features are null the code
        // falls through to the two-frame logic.
        if (getDeviceFeatures() != null && !getDeviceFeatures().hasTrackPeriod()) {
            this.connectionStateLive.setValue(1);
            return;
        }
        // Nothing is published until both frames have arrived. Both configured gives 3, only the
        // first gives 1, and only the second or neither gives 2.
        if (this.firstFrame != null && this.secondFrame != null) {
            MutableLiveData<Integer> liveData = this.connectionStateLive;
            ServerConfigAnswer firstAnswer = this.firstFrame;
            ServerConfigAnswer secondAnswer = this.secondFrame;
            if (firstAnswer.isConfigured() && secondAnswer.isConfigured()) {
                liveData.setValue(3);
            } else if (firstAnswer.isConfigured()) {
                liveData.setValue(1);
            } else {
                liveData.setValue(2);
            }
        }
    }

    private final void onState(int state) {
        this.stateLive.postValue(Integer.valueOf(state));
    }

    private final boolean isValueInRange() {
        if (this.currentValue == null) {
            return false;
        }
        Integer min = this.minValue;
        Integer max = this.maxValue;
        // A zero bound makes the result false even for a value inside it. For example, min 0, max
        // 50 and value 20 gives false, as does a range that has not been received yet.
        return min != null && max != null && min.intValue() != 0 && max.intValue() != 0
                && this.currentValue.intValue() >= min.intValue()
                && this.currentValue.intValue() <= max.intValue();
    }

    /**
     * Uses the same rule as isValueInRange, applied to the second SIM's value and bounds.
     */
    private final boolean isValue2InRange() {
        if (this.secondValue == null) {
            return false;
        }
        Integer min = this.secondMinValue;
        Integer max = this.secondMaxValue;
        return min != null && max != null && min.intValue() != 0 && max.intValue() != 0
                && this.secondValue.intValue() >= min.intValue()
                && this.secondValue.intValue() <= max.intValue();
    }

    /**
     * The warning (a firmware update is available) is only ever raised on classic Bluetooth. There
     * it is true when the newest stored firmware version is strictly above the device's version:
     * stored 3 with device 2 gives true, and 2 with 2 gives false (no stored file gives -1).
     */
    private final void updateBtWarning() {
        if (getConnection().getEventSource() != TransportType.BTClassic) {
            this.btWarningLive.setValue(Boolean.FALSE);
            return;
        }
        int version = FirmwareStore.getInstalledVersion(getConnection().getDeviceModel());
        int maxVersion = getConnection().getModelCode();
        this.btWarningLive.setValue(version > maxVersion);
    }

    // Entry points used by the listener classes.
    public static void forwardRawData(MainDataVM vm, GsmData data) {
        handleRawData(vm, data);
    }

    public static void forwardFrame(MainDataVM vm, ServerConfigAnswer data) {
        handleFrame(vm, data);
    }

    public static void forwardRange(MainDataVM vm, TrueParams data) {
        handleRange(vm, data);
    }

    /**
     * Shares onFrame with forwardFrame; the server index inside the answer, not which listener
     * called, decides the slot it fills.
     */
    public static void forwardFrameUpdate(MainDataVM vm, ServerConfigAnswer data) {
        handleFrameUpdate(vm, data);
    }

    public static void forwardState(MainDataVM vm, int state) {
        handleState(vm, state);
    }

    public static void forwardData(MainDataVM vm, MonitoringData data) {
        handleDataUpdate(vm, data);
    }

    public static void forwardImei(MainDataVM vm, String imei) {
        handleImei(vm, imei);
    }

    public static void forwardSecondRange(MainDataVM vm, TrueParams data) {
        handleRange2(vm, data);
    }

    public static void forwardName(MainDataVM vm, String name) {
        handleName(vm, name);
    }

    private static final void handleDataUpdate(MainDataVM vm, MonitoringData data) {
        vm.onDataReceived(data);
    }

    private static final void handleImei(MainDataVM vm, String imei) {
        vm.imeiLive.setValue(imei);
    }

    /**
     * The name reported by the device goes to deviceLabelLive. deviceNameLive holds the model name
     * taken from the features in addListeners.
     */
    private static final void handleName(MainDataVM vm, String name) {
        vm.deviceLabelLive.setValue(name);
    }

    private static final void handleRawData(MainDataVM vm, GsmData data) {
        vm.onRawData(data);
    }

    private static final void handleRange(MainDataVM vm, TrueParams data) {
        vm.applyRange(data);
    }

    private static final void handleRange2(MainDataVM vm, TrueParams data) {
        vm.applyRange2(data);
    }

    private static final void handleFrame(MainDataVM vm, ServerConfigAnswer data) {
        vm.onFrame(data);
    }

    private static final void handleFrameUpdate(MainDataVM vm, ServerConfigAnswer data) {
        vm.onFrame(data);
    }

    private static final void handleState(MainDataVM vm, int data) {
        vm.onState(data);
    }

    /**
     * First publishes the model name ("N/A" if unknown) and the firmware version (0 if features
     * are null). The data listener is subscribed in every case; the rest only when features are
     * null or the device is authenticated. Server 1 needs a track period, and the SIM switch and
     * second range need a second SIM.
     */
    private final void addListeners() {
        MutableLiveData<String> nameLive = this.deviceNameLive;
        DeviceFeatures features = getDeviceFeatures();
        String name = features != null ? features.getModelName() : null;
        if (name == null) {
            name = "N/A";
        }
        nameLive.setValue(name);
        MutableLiveData<Integer> versionLive = this.firmwareVersionLive;
        DeviceFeatures features2 = getDeviceFeatures();
        versionLive.setValue(features2 != null ? Integer.valueOf(features2.getFwVersion()) : 0);
        UpdateController updateController = getUpdateController();
        if (updateController != null) {
            ConfigObservable observable = updateController.getStateOne();
            if (observable != null) {
                observable.subscribe(this.dataListener);
            }
        }
        if (getDeviceFeatures() == null || getDeviceFeatures().isAuthenticated()) {
            DeviceController deviceController = getDeviceController();
            if (deviceController != null) {
                ConfigObservable observable = deviceController.getName();
                if (observable != null) {
                    observable.subscribe(this.nameListener);
                }
            }
            UpdateController updateController2 = getUpdateController();
            if (updateController2 != null) {
                ConfigObservable observable = updateController2.getStateZero();
                if (observable != null) {
                    observable.subscribe(this.imeiListener);
                }
            }
            UpdateController updateController3 = getUpdateController();
            if (updateController3 != null) {
                ConfigObservable observable = updateController3.getStateTwo();
                if (observable != null) {
                    observable.subscribe(this.rawDataListener);
                }
            }
            DeviceController deviceController2 = getDeviceController();
            if (deviceController2 != null) {
                // Range updates for channel 0 go to rangeListener.
                ConfigObservable observable = deviceController2.getTrueParams(0);
                if (observable != null) {
                    observable.subscribe(this.rangeListener);
                }
            }
            DeviceController deviceController3 = getDeviceController();
            if (deviceController3 != null) {
                ConfigObservable observable = deviceController3.getServerConfig(0);
                if (observable != null) {
                    observable.subscribe(this.frameListener);
                }
            }
            if (getDeviceFeatures() != null && getDeviceFeatures().hasTrackPeriod()) {
                DeviceController deviceController4 = getDeviceController();
                if (deviceController4 != null) {
                    ConfigObservable observable = deviceController4.getServerConfig(1);
                    if (observable != null) {
                        observable.subscribe(this.frameUpdateListener);
                    }
                }
            }
            if (getDeviceFeatures() != null && getDeviceFeatures().hasSecondSim()) {
                DeviceController deviceController5 = getDeviceController();
                if (deviceController5 != null) {
                    ConfigObservable observable = deviceController5.getSimSwitch();
                    if (observable != null) {
                        observable.subscribe(this.simStateListener);
                    }
                }
                DeviceController deviceController6 = getDeviceController();
                if (deviceController6 != null) {
                    ConfigObservable observable = deviceController6.getTrueParams(1);
                    if (observable != null) {
                        observable.subscribe(this.secondRangeListener);
                    }
                }
            }
        }
    }

    /**
     * Mirrors addListeners with the same conditions, re-read at clear time, so they must still
     * match for every subscribed listener to be removed.
     */
    private final void removeListeners() {
        UpdateController updateController = getUpdateController();
        if (updateController != null) {
            ConfigObservable observable = updateController.getStateOne();
            if (observable != null) {
                observable.unsubscribe(this.dataListener);
            }
        }
        if (getDeviceFeatures() == null || getDeviceFeatures().isAuthenticated()) {
            DeviceController deviceController = getDeviceController();
            if (deviceController != null) {
                ConfigObservable observable = deviceController.getName();
                if (observable != null) {
                    observable.unsubscribe(this.nameListener);
                }
            }
            UpdateController updateController2 = getUpdateController();
            if (updateController2 != null) {
                ConfigObservable observable = updateController2.getStateZero();
                if (observable != null) {
                    observable.unsubscribe(this.imeiListener);
                }
            }
            UpdateController updateController3 = getUpdateController();
            if (updateController3 != null) {
                ConfigObservable observable = updateController3.getStateTwo();
                if (observable != null) {
                    observable.unsubscribe(this.rawDataListener);
                }
            }
            DeviceController deviceController2 = getDeviceController();
            if (deviceController2 != null) {
                ConfigObservable observable = deviceController2.getTrueParams(0);
                if (observable != null) {
                    observable.unsubscribe(this.rangeListener);
                }
            }
            DeviceController deviceController3 = getDeviceController();
            if (deviceController3 != null) {
                ConfigObservable observable = deviceController3.getServerConfig(0);
                if (observable != null) {
                    observable.unsubscribe(this.frameListener);
                }
            }
            if (getDeviceFeatures() != null && getDeviceFeatures().hasTrackPeriod()) {
                DeviceController deviceController4 = getDeviceController();
                if (deviceController4 != null) {
                    ConfigObservable observable = deviceController4.getServerConfig(1);
                    if (observable != null) {
                        observable.unsubscribe(this.frameUpdateListener);
                    }
                }
            }
            if (getDeviceFeatures() != null && getDeviceFeatures().hasSecondSim()) {
                DeviceController deviceController5 = getDeviceController();
                if (deviceController5 != null) {
                    ConfigObservable observable = deviceController5.getSimSwitch();
                    if (observable != null) {
                        observable.unsubscribe(this.simStateListener);
                    }
                }
                DeviceController deviceController6 = getDeviceController();
                if (deviceController6 != null) {
                    ConfigObservable observable = deviceController6.getTrueParams(1);
                    if (observable != null) {
                        observable.unsubscribe(this.secondRangeListener);
                    }
                }
            }
        }
    }

    @Override
    protected void onCleared() {
        // Listeners are removed before the base class clears its state, while the controllers are
        // still reachable.
        removeListeners();
        super.onCleared();
    }

    /**
     * Runs only if this view model has been added as an observer of some lifecycle. It requests
     * states one and two, which feed the data and raw data listeners.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private final void startUpdating() {
        UpdateController updateController = getUpdateController();
        if (updateController != null) {
            updateController.setStateOne();
        }
        UpdateController updateController2 = getUpdateController();
        if (updateController2 != null) {
            updateController2.setStateTwo();
        }
    }

    /**
     * Clears the same two states that startUpdating set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private final void stopUpdating() {
        UpdateController updateController = getUpdateController();
        if (updateController != null) {
            updateController.clearStateOne();
        }
        UpdateController updateController2 = getUpdateController();
        if (updateController2 != null) {
            updateController2.clearStateTwo();
        }
    }

    @Override
    public void onConnected() {
        // Subscribes only if at least one controller exists, then refreshes the firmware warning.
        if (getDeviceController() != null || getUpdateController() != null) {
            addListeners();
            updateBtWarning();
        }
    }

    /**
     * Empty holder with a private constructor; its only instance is the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
