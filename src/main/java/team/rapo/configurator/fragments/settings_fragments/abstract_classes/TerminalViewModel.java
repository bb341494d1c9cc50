/*
 * Adds busy and progress LiveData on top of the base terminal view model, both fed from the device
 * controller. runCommands rereads all configs and saveCommands sends the changed ones; both
 * publish ProgressState values in the same order: code 0 with the command count, then code 2 with
 * each completed index, then 3 on success or 4 on failure. onStart registers a count observer that
 * turns the controller's count into the busy flag and then calls onTerminalAttached. onCleared
 * removes that observer and calls onTerminalDetached. Saving is refused with a message when both
 * server slots hold matching settings.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.List;


import app.command.Command;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import protocol.command.ProtocolType;
import protocol.command.ServerConfigAnswer;

import team.rapo.configurator.R;

import contract.CountObserver;
import contract.ReadCallback;
import controller.DeviceController;
import settings.ProgressState;

public abstract class TerminalViewModel extends app.ui.base.TerminalViewModel {
    /**
     * Kept in a field so that the instance added in onStart is the one passed to
     * removeCountObserver in onCleared.
     */
    private final CountObserver finishedListener = i -> updateBusy(TerminalViewModel.this, i);

    private static void updateBusy(TerminalViewModel viewModel, int busy) {
        // Any non-zero count means busy, so 3 gives true and 0 gives false; postValue can be
        // called from any thread.
        viewModel.busy.postValue(busy != 0);
    }

    /**
     * Holds the Boolean values posted by updateBusy and stays empty until the first count update
     * arrives.
     */
    public final MutableLiveData getBusy() {
        return busy;
    }

    /**
     * Holds the ProgressState values set by runCommands and saveCommands.
     */
    public final MutableLiveData getProgress() {
        return progress;
    }

    /**
     * Called at the end of onStart, after any count observer has been registered.
     */
    public abstract void onTerminalAttached();

    public abstract void onTerminalDetached();



    /**
     * Returns false when the device features are missing or have no track period. Otherwise it
     * reads server configs 0 and 1, using null when the controller or an observable is missing. If
     * s1 is null the result is false, even when s2 is also null. With extended events, protocols 0
     * and 1 must also be the same reference.
     */
    private final boolean hasDuplicateServers() {
        if (getDeviceFeatures() == null) return false;
        if (!getDeviceFeatures().hasTrackPeriod()) return false;
        ServerConfigAnswer value;
        ConfigObservable config1;
        if (getController() != null && (config1 = getController().getServerConfig(0)) != null) {
            value = (ServerConfigAnswer) config1.getValue();
        } else {
            value = null;
        }
        ServerConfigAnswer s1 = value;
        ServerConfigAnswer config;
        ConfigObservable config2;
        if (getController() != null && (config2 = getController().getServerConfig(1)) != null) {
            config = (ServerConfigAnswer) config2.getValue();
        } else {
            config = null;
        }
        ServerConfigAnswer s2 = config;
        if (getDeviceFeatures().hasExtendedEvents()) {
            ProtocolType p1;
            ConfigObservable protocolType1;
            if (getDeviceController() != null && (protocolType1 = getDeviceController().getProtocol(0)) != null) {
                p1 = (ProtocolType) protocolType1.getValue();
            } else {
                p1 = null;
            }
            ProtocolType p2;
            ConfigObservable protocolType2;
            if (getDeviceController() != null && (protocolType2 = getDeviceController().getProtocol(1)) != null) {
                p2 = (ProtocolType) protocolType2.getValue();
            } else {
                p2 = null;
            }
            // Two null protocols pass the == check, so in that case only the server match decides
            // the result.
            return (s1 != null && s1.matches(s2)) && p1 == p2;
        } else {
            return s1 != null && s1.matches(s2);
        }
    }

    private final MutableLiveData progress = new MutableLiveData();

    private final MutableLiveData busy = new MutableLiveData();

    /**
     * Runs the controller's commands and publishes their progress.
     *
     */
    public final void runCommands() {


        DeviceController controller = getDeviceController();
        if (controller == null) {
            return;
        }
        controller.rereadAllConfigs(new ReadCallback() {

            @Override
            public void onRequestsPrepared(List<? extends Command> commands) {

                // setValue is used here, so LiveData requires these callbacks to run on the main
                // thread.
                TerminalViewModel.this.getProgress().setValue(new ProgressState(0, commands.size()));


            }

            @Override
            public void onProgress(int completedIndex, Command sentCommand) {

                TerminalViewModel.this.getProgress().setValue(new ProgressState(2, completedIndex));


            }

            @Override
            public void onCompleted(boolean isSuccess, Throwable t) {

                // Both outcomes send 0 as the second value, and only the state code tells success
                // from failure.
                int i = isSuccess ? 3 : 4;
                TerminalViewModel.this.getProgress().setValue(new ProgressState(i, 0));


            }
        });
    }

    /**
     * Saves the configuration and publishes the progress, unless both servers are configured identically.
     *
     */
    public final void saveCommands() {
        // This check runs before the controller is used, so with duplicate servers nothing is sent
        // and no progress is published.
        if (hasDuplicateServers()) {
            showMessage(R.string.error_on_saving_equal_servers);
        }
        else {
            DeviceController controller = getDeviceController();
            // Without a controller the save does nothing and shows no message.
            if (controller != null) {
                controller.sendChangedConfigs(new ReadCallback() {

                    @Override
                    public void onRequestsPrepared(List<? extends Command> commands) {
                        TerminalViewModel.this.getProgress().setValue(new ProgressState(0, commands.size()));

                    }

                    @Override
                    public void onProgress(int completedIndex, Command sentCommand) {

                        TerminalViewModel.this.getProgress().setValue(new ProgressState(2, completedIndex));


                    }

                    @Override
                    public void onCompleted(boolean isSuccess, Throwable t) {

                        int i = isSuccess ? 3 : 4;
                        TerminalViewModel.this.getProgress().setValue(new ProgressState(i, 0));


                    }
                });
            }
        }

    }

    /**
     * Cancels the controller's commands.
     *
     */
    public final void cancelCommands() {
        DeviceController controller;
        // Does nothing when there is no controller.
        if (getController() != null) {
            controller = getController();
            controller.undoChanges();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        DeviceController controller = getDeviceController();
        if (controller != null) {
            // Added on start and removed when the ViewModel is cleared, so busy only updates while
            // it is in use. The attach and detach hooks run even without a controller.
            controller.addCountObserver(this.finishedListener);
        }
        onTerminalAttached();
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        DeviceController controller = getDeviceController();
        if (controller != null) {
            controller.removeCountObserver(this.finishedListener);
        }
        onTerminalDetached();
    }

    public TerminalViewModel(BtConnectionHost terminalDispatcher, Application application) {
        super(terminalDispatcher, application);
    }

    // The names the settings view models use for the base's controller, features and application.
    public final DeviceController getController() {
        return getDeviceController();
    }

    public final DeviceFeatures getFeatures() {
        return getDeviceFeatures();
    }

    public final DeviceFeatures getDevice() {
        return getDeviceFeatures();
    }

    public final Application getApp() {
        return getApplication();
    }

}
