/*
 * Keeps the device name, the connection's password key and the output protection state as LiveData
 * for the root settings screen, and turns user edits into device writes. On attach, listeners copy
 * the name and one kind of output state from device observables into LiveData, and passwordState
 * is seeded from the connection's current key. On detach, the same listeners are removed. Password
 * changes go through the connection's connect observable, and either outcome re-reads the key into
 * passwordState. Protection writes pick the double-output or single-output path from the device
 * features.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import kotlin.text.StringsKt;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.output.DoubleOutputAnswer;


import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

import contract.CellListener;
import controller.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import util.Subscriptions;

import app.transport.TransportType;

import device.model.DeviceFeatures;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

/**
 * Only one security listener is ever registered. Devices with two outputs use
 * securityStateListener, and the others use protectionListener only when protection is
 * supported.
 */
public final class RootSettingsVM extends TerminalViewModel {
    private final MutableLiveData<String> nameResult;
    private final MutableLiveData<String> passwordState;
    private final MutableLiveData<DoubleOutputAnswer> securityState;
    private final CellListener nameListener;
    private final CellListener protectionListener;
    private final CellListener securityStateListener;
    private final boolean isBluetoothClassic;

    public RootSettingsVM(BtConnectionHost terminalDispatcher, Application app) {
        super(terminalDispatcher, app);
        this.nameResult = new MutableLiveData<>();
        this.passwordState = new MutableLiveData<>();
        this.securityState = new MutableLiveData<>();
        this.nameListener = value -> setNameValue(this, (String) value);
        this.protectionListener = value -> setProtectionEnabledValue(this, (Boolean) value);
        this.securityStateListener = value -> setSecurityStateValue(this, (DoubleOutputAnswer) value);
        // Computed once, from the transport the dispatcher reports at construction. It does not
        // follow later transport changes.
        this.isBluetoothClassic = terminalDispatcher.getEventSource() == TransportType.BTClassic;
    }

    private static final void setSecurityStateValue(RootSettingsVM vm, DoubleOutputAnswer value) {
        vm.securityState.setValue(value);
    }

    /**
     * Both outcomes of a password write re-read the connection's current key, so passwordState
     * always shows what the connection holds rather than what the user typed. On failure the view
     * model also shows an error message.
     */
    private static final void refreshPasswordState(RootSettingsVM vm) {
        vm.passwordState.setValue(vm.getConnection().getEncryptionKey());
    }

    private static final void onPasswordWriteError(RootSettingsVM vm, Throwable error) {
        vm.passwordState.setValue(vm.getConnection().getEncryptionKey());
        vm.showMessage(R.string.settings_password_enabled_write_error);
    }

    private static final void setNameValue(RootSettingsVM vm, String value) {
        vm.nameResult.setValue(value);
    }

    /**
     * Single-output devices report one Boolean. It is wrapped as the first state with the second
     * fixed to false, so securityState has one type for both kinds of device.
     */
    private static final void setProtectionEnabledValue(RootSettingsVM vm, Boolean value) {
        vm.securityState.setValue(new DoubleOutputAnswer(value.booleanValue(), false));
    }

    @Override
    public void onTerminalAttached() {
        ConfigObservable doubleOutputObservable;
        ConfigObservable singleOutputObservable;
        ConfigObservable nameObservable;
        DeviceController controller = getDeviceController();
        if (controller != null && (nameObservable = controller.getName()) != null) {
            nameObservable.subscribe(this.nameListener);
        }
        DeviceFeatures features = getDeviceFeatures();
        // Two outputs take precedence over protection support. onTerminalDetached tests the same
        // conditions in the same order, so the listener added here is the one removed.
        if (features != null && features.hasDoubleOutput()) {
            DeviceController controller2 = getDeviceController();
            if (controller2 != null && (doubleOutputObservable = controller2.getDoubleOutput()) != null) {
                doubleOutputObservable.subscribe(this.securityStateListener);
            }
        } else {
            DeviceFeatures features2 = getDeviceFeatures();
            if (features2 != null && features2.hasSingleOutput()) {
                DeviceController controller3 = getDeviceController();
                if (controller3 != null && (singleOutputObservable = controller3.getSingleOutput()) != null) {
                    singleOutputObservable.subscribe(this.protectionListener);
                }
            }
        }
        // Seeds passwordState on every attach, because no listener updates it from the device.
        this.passwordState.setValue(getConnection().getEncryptionKey());
    }

    @Override
    public void onTerminalDetached() {
        ConfigObservable doubleOutputObservable;
        ConfigObservable singleOutputObservable;
        ConfigObservable nameObservable;
        DeviceController controller = getController();
        if (controller != null && (nameObservable = controller.getName()) != null) {
            nameObservable.unsubscribe(this.nameListener);
        }
        DeviceFeatures features = getDeviceFeatures();
        if (features != null && features.hasDoubleOutput()) {
            DeviceController controller2 = getDeviceController();
            if (controller2 == null || (doubleOutputObservable = controller2.getDoubleOutput()) == null) {
                return;
            }
            doubleOutputObservable.unsubscribe(this.securityStateListener);
            return;
        }
        DeviceFeatures features2 = getFeatures();
        if (features2 != null && features2.hasSingleOutput()) {
            DeviceController controller3 = getController();
            if (controller3 == null || (singleOutputObservable = controller3.getSingleOutput()) == null) {
                return;
            }
            singleOutputObservable.unsubscribe(this.protectionListener);
        }
    }

    public final void setName(String newName) {
        DeviceController controller = getController();
        if (controller != null) {
            controller.setName(newName);
        }
    }

    public final boolean setPassword(String newPassword) {
        // Only ASCII passwords without spaces or commas are accepted
        boolean valid = !StringsKt.contains(newPassword, " ", false) && !StringsKt.contains(newPassword, ",", false);
        CharsetEncoder encoder = StandardCharsets.US_ASCII.newEncoder();
        // Invalid input returns false without sending anything. A true result only
        // means the write was started. Its outcome arrives later through refreshPasswordState or
        // onPasswordWriteError.
        boolean isTypable = encoder.canEncode(newPassword) && valid;
        if (isTypable) {
            final RootSettingsVM viewModel = this;
            Subscriptions.subscribe(getConnection().createConnectObservable(newPassword), () -> refreshPasswordState(viewModel), error -> onPasswordWriteError(viewModel, (Throwable) error));
        }
        return isTypable;
    }

    public final void setProtection(int index, boolean value) {
        DeviceFeatures features = getFeatures();
        if (features != null && features.hasDoubleOutput()) {
            // Only the output at the given index changes, and the other output keeps its current
            // state, or false if no state has arrived yet. For example, with a current state of
            // (false, true), setProtection(0, true) sends (true, true). An index other than 0 or 1
            // resends both current states unchanged.
            DoubleOutputAnswer data = new DoubleOutputAnswer(index == 0 ? value : this.securityState.getValue() != null && ((DoubleOutputAnswer) this.securityState.getValue()).getFirstOutState(), index != 1 ? this.securityState.getValue() != null && ((DoubleOutputAnswer) this.securityState.getValue()).getSecOutState() : value);
            DeviceController controller = getController();
            if (controller != null) {
                controller.setDoubleOutput(data);
            }
        } else {
            // On devices without a double output, index is ignored and only value is sent.
            DeviceController controller2 = getController();
            if (controller2 != null) {
                controller2.setSingleOutput(value);
            }
        }
    }

    public final void clearPassword() {
        // The connection's key is the password; "0" turns it off.
        setPassword("0");
    }

    public final MutableLiveData<String> getName() {
        return nameResult;
    }

    public final MutableLiveData<String> getPasswordState() {
        return passwordState;
    }

    public final boolean isBluetoothClassicMode() {
        return isBluetoothClassic;
    }

    public final MutableLiveData<DoubleOutputAnswer> getSecurityState() {
        return securityState;
    }

    /**
     * Behaves exactly like clearPassword, and its result from setPassword is discarded.
     */
    public final void removePassword() {
        setPassword("0");
    }

    /**
     * Sends the connection's reboot ("ERASE EEPROM"); its result is handled by the connection.
     */
    public final void rebootDevice() {
        getConnection().rebootDevice();
    }

    /**
     * Sends the connection's reset ("RESET"); its result is handled by the connection.
     */
    public final void factoryReset() {
        getConnection().resetDevice();
    }
}
