/*
 * Holds the SIM settings of a connected device as LiveData and writes edits back through the
 * DeviceController. When the terminal attaches, onTerminalAttached subscribes one listener per
 * device setting, chosen by the DeviceFeatures flags, and onTerminalDetached removes the same
 * listeners under the same conditions. The public static post methods forward to private store
 * methods that set the LiveData fields. The edit methods read those cached values, build a changed
 * copy and send it to the controller, so APN and network type edits do nothing until a value for
 * that slot has been stored.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import app.tracker.MobileOperator;

import observers.FirstCellObserver;
import observers.FirstFlagObserver;
import observers.ModeObserver;
import observers.SecondCellObserver;
import observers.SecondFlagObserver;
import observers.StatusObserver;

import contract.CellListener;
import controller.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import ussd.answer.ApnConfig;
import ussd.answer.NetworkTypeAnswer;
import ussd.answer.RoamingAnswer;


import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

public final class SimVM extends TerminalViewModel {

    /**
     * Last value passed to postSelectedIndex; it changes only through storeSelectedIndex, not
     * through setLevel.
     */
    private final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();

    /**
     * Holds only the boolean isRoamingAllowed taken from a RoamingAnswer by storeStatusCode.
     */
    private final MutableLiveData<Boolean> statusCode = new MutableLiveData<>();

    /**
     * Cached APN config for slot 0; the APN, login and password edits start from it when slot is
     * 0.
     */
    private final MutableLiveData<ApnConfig> primaryValue = new MutableLiveData<>();

    /**
     * Cached APN config used for every slot other than 0.
     */
    private final MutableLiveData<ApnConfig> secondaryValue = new MutableLiveData<>();

    /**
     * Cached network type for slot 0, the base object that setFlags copies.
     */
    private final MutableLiveData<NetworkTypeAnswer> primaryFlags = new MutableLiveData<>();

    private final MutableLiveData<NetworkTypeAnswer> secondaryFlags = new MutableLiveData<>();

    /**
     * Each listener is created once per view model and receives this, so onTerminalDetached can
     * unsubscribe exactly the objects that onTerminalAttached subscribed.
     */
    private final CellListener modeObserver = new ModeObserver(this);

    private final CellListener statusObserver = new StatusObserver(this);

    private final CellListener firstCellObserver = new FirstCellObserver(this);

    private final CellListener secondCellObserver = new SecondCellObserver(this);

    private final CellListener firstFlagObserver = new FirstFlagObserver(this);

    private final CellListener secondFlagObserver = new SecondFlagObserver(this);

    /**
     * Public static entry point that forwards to the private store method, which rejects a null vm
     * or value and then sets the LiveData.
     */
    public static void postPrimaryFlags(SimVM vm, NetworkTypeAnswer value) {
        storePrimaryFlags(vm, value);
    }

    public static void postSelectedIndex(SimVM vm, int value) {
        storeSelectedIndex(vm, value);
    }

    public static void postPrimaryValue(SimVM vm, ApnConfig value) {
        storePrimaryValue(vm, value);
    }

    /**
     * Unlike the other post methods, this one leads to storing a boolean taken from the answer
     * rather than the answer itself.
     */
    public static void postStatusCode(SimVM vm, RoamingAnswer value) {
        storeStatusCode(vm, value);
    }

    public static void postSecondaryFlags(SimVM vm, NetworkTypeAnswer value) {
        storeSecondaryFlags(vm, value);
    }

    public static void postSecondaryValue(SimVM vm, ApnConfig value) {
        storeSecondaryValue(vm, value);
    }

    public SimVM(BtConnectionHost terminalDispatcher,
                                Application app) {
        super(terminalDispatcher, app);

        // The null checks run after the base constructor, so a null argument throws only once
        // super has already received it.
        Intrinsics.checkNotNullParameter(terminalDispatcher, "terminalDispatcher");
        Intrinsics.checkNotNullParameter(app, "app");
    }

    /**
     * Subscribes the slot 0 APN whenever a controller exists; the SIM switch and the slot 1 APN
     * when hasAltitude; roaming when hasLongRange; the slot 0 network type when isAdm500Compat;
     * and the slot 1 network type only when both isAdm500Compat and hasAltitude. The controller is
     * fetched again before each step, and a null controller or observable skips just that one
     * subscription.
     */
    @Override
    public void onTerminalAttached() {
        DeviceController controller;
        ConfigObservable observable;
        controller = getController();
        if (controller != null) {
            if ((observable = controller.getApnConfig(0)) != null) {
                observable.subscribe(this.firstCellObserver);
            }
        }

        // Features are re-read before each group; null features skip every group except the slot 0
        // APN.
        DeviceFeatures features = getFeatures();
        if (features != null && features.hasAltitude()) {
            controller = getController();
            if (controller != null) {
                if ((observable = controller.getSimSwitch()) != null) {
                    observable.subscribe(this.modeObserver);
                }
            }
            controller = getController();
            if (controller != null) {
                if ((observable = controller.getApnConfig(1)) != null) {
                    observable.subscribe(this.secondCellObserver);
                }
            }
        }

        features = getFeatures();
        if (features != null && features.hasLongRange()) {
            controller = getController();
            if (controller != null) {
                if ((observable = controller.getRoaming()) != null) {
                    observable.subscribe(this.statusObserver);
                }
            }
        }

        features = getFeatures();
        if (features != null && features.isAdm500Compat()) {
            controller = getController();
            if (controller != null) {
                if ((observable = controller.getNetworkType(0)) != null) {
                    observable.subscribe(this.firstFlagObserver);
                }
            }
            // Nested check: the second network type listener needs both flags to be set.
            features = getFeatures();
            if (features != null && features.hasAltitude()) {
                controller = getController();
                if (controller != null) {
                    if ((observable = controller.getNetworkType(1)) != null) {
                        observable.subscribe(this.secondFlagObserver);
                    }
                }
            }
        }
    }

    /**
     * Mirrors onTerminalAttached condition by condition, so each unsubscribe pairs with the
     * subscribe done for the same feature flags.
     */
    @Override
    public void onTerminalDetached() {
        DeviceController controller;
        ConfigObservable observable;

        controller = getController();
        if (controller != null) {
            if ((observable = controller.getApnConfig(0)) != null) {
                observable.unsubscribe(this.firstCellObserver);
            }
        }

        DeviceFeatures features = getFeatures();
        if (features != null && features.hasAltitude()) {

            controller = getController();
            if (controller != null) {
                if ((observable = controller.getSimSwitch()) != null) {
                    observable.unsubscribe(this.modeObserver);
                }
            }
            controller = getController();
            if (controller != null) {
                if ((observable = controller.getApnConfig(1)) != null) {
                    observable.unsubscribe(this.secondCellObserver);
                }
            }
        }

        features = getFeatures();
        if (features != null && features.hasLongRange()) {

            controller = getController();
            if (controller != null) {
                if ((observable = controller.getRoaming()) != null) {
                    observable.unsubscribe(this.statusObserver);
                }
            }
        }

        features = getFeatures();
        if (features != null && features.isAdm500Compat()) {

            controller = getController();
            if (controller != null) {
                if ((observable = controller.getNetworkType(0)) != null) {
                    observable.unsubscribe(this.firstFlagObserver);
                }
            }
            features = getFeatures();
            if (features != null && features.hasAltitude()) {

                controller = getController();
                if (controller != null) {
                    if ((observable = controller.getNetworkType(1)) != null) {
                        observable.unsubscribe(this.secondFlagObserver);
                    }
                }
            }
        }
    }

    /**
     * Sends index straight to the controller's SIM switch with no range check; without a
     * controller nothing happens.
     */
    public final void setLevel(int index) {
        DeviceController controller;
        controller = getController();
        if (controller != null) {
            controller.setSimSwitch(index);
        }
    }

    /**
     * Wraps allowed in a new RoamingAnswer with true as its second argument; statusCode is not
     * touched here.
     */
    public final void setRoamingAllowed(boolean allowed) {
        DeviceController controller;
        controller = getController();
        if (controller != null) {
            controller.setRoamingAnswer(new RoamingAnswer(allowed, true));
        }
    }

    /**
     * Replaces the APN field (withApn) of the slot's cached config with value and sends the whole
     * config. Slot 0 reads primaryValue and any other slot, for example 1 or 2, reads
     * secondaryValue, while the original slot number still goes to setApnConfig.
     */
    public final void prependToValue(int slot, String value) {
        ApnConfig config;
        if (slot == 0) {
            config = this.primaryValue.getValue();
        } else {
            config = this.secondaryValue.getValue();
        }

        // Nothing has been stored for this slot yet, so there is no config to edit and nothing is
        // sent.
        if (config == null) {
            return;
        }
        config = config.withApn(value);
        DeviceController controller = getController();
        if (controller != null) {
            Intrinsics.checkNotNull(config);
            controller.setApnConfig(slot, config);
        }
    }

    /**
     * Same flow as prependToValue, but the value goes into the login field through withLogin.
     */
    public final void appendToValue(int slot, String value) {
        ApnConfig config;
        if (slot == 0) {
            config = this.primaryValue.getValue();
        } else {
            config = this.secondaryValue.getValue();
        }

        if (config == null) {
            return;
        }
        config = config.withLogin(value);
        DeviceController controller = getController();
        if (controller != null) {
            Intrinsics.checkNotNull(config);
            controller.setApnConfig(slot, config);
        }
    }

    /**
     * Reads the slot's cached NetworkTypeAnswer (slot 0 primary, any other slot secondary) and
     * returns without sending when none is cached.
     */
    public final void setFlags(int slot, int flags) {
        NetworkTypeAnswer current;
        if (slot == 0) {
            current = this.primaryFlags.getValue();
        } else {
            current = this.secondaryFlags.getValue();
        }

        if (current == null) {
            return;
        }
        DeviceController controller = getController();
        if (controller != null) {
            // The mask 1 keeps current's first component and puts flags in the second;
            // setNetworkType receives only the answer, not the slot number.
            NetworkTypeAnswer answer = NetworkTypeAnswer.copy$default(current, 0, flags, 1, null);
            controller.setNetworkType(answer);
        }
    }

    /**
     * Same flow as prependToValue, but the value goes into the password field through
     * withPassword.
     */
    public final void replaceValue(int slot, String value) {
        ApnConfig config;
        if (slot == 0) {
            config = this.primaryValue.getValue();
        } else {
            config = this.secondaryValue.getValue();
        }

        if (config == null) {
            return;
        }
        config = config.withPassword(value);
        DeviceController controller = getController();
        if (controller != null) {
            Intrinsics.checkNotNull(config);
            controller.setApnConfig(slot, config);
        }
    }

    /**
     * Sends slot and pin together as one Pair; newPin must be non-null, but its content is not
     * checked here.
     */
    public final void setPin(int slot, String newPin) {

        Intrinsics.checkNotNullParameter(newPin, "newPin");

        DeviceController controller = getController();
        if (controller != null) {
            controller.setSimPin(new Pair<>(slot, newPin));
        }
    }

    /**
     * Looks up MobileOperator by operatorName, takes its ApnConfig, sets its slot and sends it.
     * Unlike the other APN edits it ignores any cached config, so it works before anything is
     * stored; a null operatorName throws before the lookup.
     */
    public final void setCode(int slot, String operatorName) {
        DeviceController controller;
        Intrinsics.checkNotNull(operatorName);
        ApnConfig config = (MobileOperator.valueOf(operatorName)).getApnConfig();
        config.setSlot(slot);
        controller = getController();
        if (controller != null) {
            Intrinsics.checkNotNull(config);
            controller.setApnConfig(slot, config);
        }
    }

    /**
     * Each getter hands out the MutableLiveData field itself.
     */
    public final MutableLiveData<Integer> getSelectedIndex() {
        return this.selectedIndex;
    }

    public final MutableLiveData<Boolean> getStatusCode() {
        return this.statusCode;
    }

    public final MutableLiveData<NetworkTypeAnswer> getPrimaryFlags() {
        return this.primaryFlags;
    }

    public final MutableLiveData<ApnConfig> getPrimaryValue() {
        return this.primaryValue;
    }

    public final MutableLiveData<NetworkTypeAnswer> getSecondaryFlags() {
        return this.secondaryFlags;
    }

    public final MutableLiveData<ApnConfig> getSecondaryValue() {
        return this.secondaryValue;
    }

    /**
     * MutableLiveData.setValue must run on the main thread, and this holds for every store method
     * here.
     */
    private static final void storeStatusCode(SimVM vm, RoamingAnswer value) {

        Intrinsics.checkNotNullParameter(vm, "this$0");

        Intrinsics.checkNotNullParameter(value, "value");
        vm.statusCode.setValue(value.isRoamingAllowed());
    }

    private static final void storePrimaryFlags(SimVM vm, NetworkTypeAnswer value) {

        Intrinsics.checkNotNullParameter(vm, "this$0");

        Intrinsics.checkNotNullParameter(value, "value");
        vm.primaryFlags.setValue(value);
    }

    private static final void storePrimaryValue(SimVM vm, ApnConfig value) {

        Intrinsics.checkNotNullParameter(vm, "this$0");

        Intrinsics.checkNotNullParameter(value, "value");
        vm.primaryValue.setValue(value);
    }

    private static final void storeSecondaryFlags(SimVM vm, NetworkTypeAnswer value) {

        Intrinsics.checkNotNullParameter(vm, "this$0");

        Intrinsics.checkNotNullParameter(value, "value");
        vm.secondaryFlags.setValue(value);
    }

    private static final void storeSecondaryValue(SimVM vm, ApnConfig value) {

        Intrinsics.checkNotNullParameter(vm, "this$0");

        Intrinsics.checkNotNullParameter(value, "value");
        vm.secondaryValue.setValue(value);
    }

    /**
     * Only vm is null-checked because the int value cannot be null; it is boxed into the LiveData.
     */
    private static final void storeSelectedIndex(SimVM vm, int value) {

        Intrinsics.checkNotNullParameter(vm, "this$0");
        vm.selectedIndex.setValue(value);
    }
}
