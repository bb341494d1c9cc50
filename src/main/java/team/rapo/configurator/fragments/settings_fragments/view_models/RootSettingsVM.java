package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;

import androidx.lifecycle.u_2;

import app.output.DoubleOutputAnswer;

import dg.g_2;

import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

import kc.CellListener;
import kc.DeviceController;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import app.transport.TransportType;

import device.model.DeviceFeatures;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

/**
 * Only one security listener is ever registered. Devices with two outputs use
 * primarySettingsListener, and the others use secondarySettingsListener only when protection is
 * supported.
 */
public final class RootSettingsVM extends TerminalViewModel {
    private final u_2 nameResult;
    private final u_2 passwordState;
    private final u_2 securityState;
    private final CellListener settingsListener;
    private final CellListener secondarySettingsListener;
    private final CellListener primarySettingsListener;
    private final boolean isBluetoothClassic;

    public RootSettingsVM(BtConnectionHost terminalDispatcher, Application app) {
        super(terminalDispatcher, app);
        this.nameResult = new u_2();
        this.passwordState = new u_2();
        this.securityState = new u_2();
        this.settingsListener = value -> setNameValue(this, (String) value);
        this.secondarySettingsListener = value -> setProtectionEnabledValue(this, (Boolean) value);
        this.primarySettingsListener = value -> setSecurityStateValue(this, (DoubleOutputAnswer) value);
        // Read once at construction, so isBluetoothClassicMode does not follow later transport
        // changes.
        this.isBluetoothClassic = terminalDispatcher.getTransportType() == TransportType.BTClassic;
    }

    private static final void setSecurityStateValue(RootSettingsVM this$0, DoubleOutputAnswer value) {
        this$0.securityState.n(value);
    }

    private static final void refreshPasswordState(RootSettingsVM this$0) {
        this$0.passwordState.n(this$0.getPasswordHelper().getPasswordState());
    }

    private static final void onPasswordWriteError(RootSettingsVM this$0, Throwable error) {
        // The state is reread from the helper even after a failed write, before the error message
        // is shown.
        this$0.passwordState.n(this$0.getPasswordHelper().getPasswordState());
        this$0.showMessage(R.string.settings_password_enabled_write_error);
    }

    private static final void setNameValue(RootSettingsVM this$0, String value) {
        this$0.nameResult.n(value);
    }

    private static final void setProtectionEnabledValue(RootSettingsVM this$0, Boolean value) {
        // A single-output device reports one flag. It is stored as the first output, with the
        // second forced to false. The value is unboxed, so it must not be null.
        this$0.securityState.n(new DoubleOutputAnswer(value.booleanValue(), false));
    }

    @Override
    public void onTerminalDetached() {
        ConfigObservable adm500Observable;
        ConfigObservable newProtocolObservable;
        ConfigObservable configObservable;
        DeviceController controller = getController();
        if (controller != null && (configObservable = controller.getConfigObservable()) != null) {
            configObservable.addListener(this.settingsListener);
        }
        DeviceFeatures features = getFeatures();
        // Two outputs take precedence over protection support. onTerminalAttached tests the same
        // conditions in the same order, so the listener added here is the one removed.
        if (features != null && features.hasTwoOutputs()) {
            DeviceController controller2 = getController();
            if (controller2 != null && (adm500Observable = controller2.getAdm500Observable()) != null) {
                adm500Observable.addListener(this.primarySettingsListener);
            }
        } else {
            DeviceFeatures features2 = getFeatures();
            if (features2 != null && features2.isProtectionSupported()) {
                DeviceController controller3 = getController();
                if (controller3 != null && (newProtocolObservable = controller3.getNewProtocolObservable()) != null) {
                    newProtocolObservable.addListener(this.secondarySettingsListener);
                }
            }
        }
        // Password state is refreshed on every registration, whatever the device features.
        this.passwordState.n(getPasswordHelper().getPasswordState());
    }

    @Override
    public void onTerminalAttached() {
        ConfigObservable adm500Observable;
        ConfigObservable newProtocolObservable;
        ConfigObservable configObservable;
        DeviceController controller = getController();
        if (controller != null && (configObservable = controller.getConfigObservable()) != null) {
            configObservable.removeListener(this.settingsListener);
        }
        DeviceFeatures features = getFeatures();
        if (features != null && features.hasTwoOutputs()) {
            DeviceController controller2 = getController();
            if (controller2 == null || (adm500Observable = controller2.getAdm500Observable()) == null) {
                return;
            }
            adm500Observable.removeListener(this.primarySettingsListener);
            return;
        }
        DeviceFeatures features2 = getFeatures();
        if (features2 != null && features2.isProtectionSupported()) {
            DeviceController controller3 = getController();
            if (controller3 == null || (newProtocolObservable = controller3.getNewProtocolObservable()) == null) {
                return;
            }
            newProtocolObservable.removeListener(this.secondarySettingsListener);
        }
    }

    public final void setName(String newName) {
        DeviceController controller = getController();
        if (controller != null) {
            controller.setDeviceName(newName);
        }
    }

    public final boolean setPassword(String newPassword) {
        // Only ASCII passwords without spaces or commas are accepted
        boolean valid = !g_2.x(newPassword, " ", false, 2, null) && !g_2.x(newPassword, ",", false, 2, null);
        CharsetEncoder encoder = StandardCharsets.US_ASCII.newEncoder();
        // Invalid input returns false without touching the password helper. A true result only
        // means the write was started. Its outcome arrives later through refreshPasswordState or
        // onPasswordWriteError.
        boolean isTypable = encoder.canEncode(newPassword) && valid;
        if (isTypable) {
            final RootSettingsVM viewModel = this;
            fd.g_2.a(getPasswordHelper().setPassword(newPassword), () -> refreshPasswordState(viewModel), error -> onPasswordWriteError(viewModel, (Throwable) error));
        }
        return isTypable;
    }

    public final void setProtection(int index, boolean value) {
        DeviceFeatures features = getFeatures();
        if (features != null && features.hasTwoOutputs()) {
            // The output not named by index keeps its last known state, or false when none is
            // known. Example: index 1, value true and current (true, false) give (true, true). An
            // index other than 0 or 1 resends the current pair unchanged.
            DoubleOutputAnswer data = new DoubleOutputAnswer(index == 0 ? value : this.securityState.e() != null && ((DoubleOutputAnswer) this.securityState.e()).getFirstOutState(), index != 1 ? this.securityState.e() != null && ((DoubleOutputAnswer) this.securityState.e()).getSecOutState() : value);
            DeviceController controller = getController();
            if (controller != null) {
                controller.setProtectionState(data);
            }
        } else {
            // Without two outputs a single flag is sent and index is ignored.
            DeviceController controller2 = getController();
            if (controller2 != null) {
                controller2.setProtectionEnabled(value);
            }
        }
    }

    public final void clearPassword() {
        getPasswordHelper().clearPassword();
    }

    public final u_2 getName() {
        return nameResult;
    }

    public final u_2 getPasswordState() {
        return passwordState;
    }

    public final boolean isBluetoothClassicMode() {
        return isBluetoothClassic;
    }

    public final u_2 getSecurityState() {
        return securityState;
    }

    public final void removePassword() {
        getPasswordHelper().removePassword();
    }
}
