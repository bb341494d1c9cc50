/*
 * Drives a device session over a Connection. connect opens the link with an optional timer and
 * reconnects, and the CONNECTED event hands off to the subclass's onConnected. openDevice
 * authenticates with a PassCommand, or skips it for "-1", and may follow with a WhoCommand, a
 * state read and a config read, chosen by connectionParams, ending in DEVICE_PREPARED. Commands
 * are queued on the sync processor and their answers are handled on the Android main thread, where
 * each step stores connectionState and notifies the listeners. Command and event subscriptions
 * share one CompositeDisposable, which the DISCONNECTED handling clears after stopping both
 * processors and the data channel.
 */
package device.connection;

import app.ble.ConnectionState;
import app.ble.ConnectionStateListener;
import app.btconnection.BtConnectionHost;
import app.command.Command;
import app.comm.AsyncProcessor;
import app.comm.CommandProcessor;
import app.device.command.EraseEepromCommand;
import app.device.command.PassAnswer;
import app.device.command.PassCommand;
import app.device.command.ResetCommand;
import app.device.config.BleAutoCatchController;
import app.device.config.DeviceConfigurator;
import app.info.WhoAnswer;
import app.info.WhoCommand;
import contract.ConfigStore;
import contract.ReadCallback;
import controller.DeviceController;
import controller.UpdateController;
import app.transport.AppError;
import app.transport.Connection;
import app.transport.ConnectionEvent;
import app.transport.DataChannel;
import app.transport.TransportType;
import logging.ClassTagLog;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.text.StringsKt;
import util.Subscriptions;
import device.model.AdmModel;
import device.model.DeviceFeatures;
import device.model.DeviceModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class BaseDeviceConnection implements BtConnectionHost {
    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Data channel that startComponents attaches to the connection and the DISCONNECTED handler
     * stops.
     */
    private final DataChannel conAdapter;
    /**
     * Password or key from connect or openDevice; "-1" means no PassCommand was sent and the
     * features are flagged not authorized, and createConnectObservable replaces it with the
     * device's new password.
     */
    private String encryptionKey;
    private final AsyncProcessor asyncProcessor;
    /**
     * Chooses the steps after authentication: 31 stops at DEVICE_PREPARED, 33 adds a WhoCommand,
     * 32 adds the state read and 34 adds the state and config reads; after a WhoCommand any other
     * value leaves the state unchanged.
     */
    private int connectionParams;
    /**
     * Attempt counter: connect sets 1 and each reconnect adds one while it is below 5; disconnect
     * sets 5 so no reconnect follows.
     */
    private int retryCount;
    private final CommandProcessor syncProcessor;
    /**
     * Built by readState and set to null on disconnect, so getEventSink returns null before the
     * state read and after the link drops.
     */
    private UpdateController stateReader;
    /**
     * Built by readConfigs and set to null on disconnect, so getSettings returns null outside that
     * window.
     */
    private DeviceController configReader;
    /**
     * Built from the WhoAnswer and null until then; getDeviceType then falls back to ADM007 and
     * getModelCode to 0.
     */
    private DeviceFeatures deviceInfo;
    private String address;
    /**
     * Last state passed to updateConnectionState; the DISCONNECTED handler reads it to decide
     * whether to reconnect.
     */
    private ConnectionState connectionState;
    /**
     * Holds the connection-event subscription and every command subscription; clearing it after a
     * disconnect also ends the event subscription, so each connect subscribes again through
     * observeConnectionEvents.
     */
    private final CompositeDisposable disposables;
    /**
     * Connect timer, kept outside disposables and disposed on CONNECTED or DISCONNECTED.
     */
    private Disposable timeoutSubscription;
    private final Connection connection;
    private final TransportType eventSource;
    /**
     * Listeners are notified in the order they were added.
     */
    private final List<ConnectionStateListener> observers;


    public BaseDeviceConnection(Connection connection,
                                DataChannel conAdapter,
                                CommandProcessor syncProcessor,
                                AsyncProcessor asyncProcessor) {
        this.connection = connection;
        this.conAdapter = conAdapter;
        this.syncProcessor = syncProcessor;
        this.asyncProcessor = asyncProcessor;
        this.address = "";
        this.encryptionKey = "";
        this.connectionState = ConnectionState.DISCONNECTED;
        this.eventSource = connection.getType();
        this.observers = new LinkedList();
        this.disposables = new CompositeDisposable();
    }

    /**
     * Runs when the connect timer fires before either link event; reports error code 3 through
     * disconnectWithError.
     */
    private static void onConnectTimeout(BaseDeviceConnection deviceConnection) {
        deviceConnection.disconnectWithError(3, new TimeoutException("App internal connection TIMEOUT!"));
    }

    /**
     * The timer's own error is ignored and reported as the same timeout.
     */
    private static void onConnectTimeoutError(BaseDeviceConnection deviceConnection, Throwable it) {
        deviceConnection.disconnectWithError(3, new TimeoutException("App internal connection TIMEOUT!"));
    }

    /**
     * A failed EraseEepromCommand ends the session with error code 4 and the command's message.
     */
    private static void onRebootFailed(BaseDeviceConnection deviceConnection, Throwable it) {
        deviceConnection.disconnectWithError(4, new Exception("Reboot device failed, command error: " + it.getMessage()));
    }

    /**
     * A true answer reports REBOOT_RESET_IN_PROGRESS with args 0 (mask 6) and then disconnects;
     * false reports the same state with args 4 and keeps the link.
     */
    private static void onRebootResult(BaseDeviceConnection deviceConnection, Boolean isSuccessful) {
        if (isSuccessful) {
            updateConnectionStateWithDefaults(deviceConnection, ConnectionState.REBOOT_RESET_IN_PROGRESS, 0, null, 6, null);
            deviceConnection.disconnect();
        } else {
            updateConnectionStateWithDefaults(deviceConnection, ConnectionState.REBOOT_RESET_IN_PROGRESS, 4, null, 4, null);
        }
    }

    /**
     * Same handling as onRebootResult, applied to the ResetCommand answer.
     */
    private static void onResetResult(BaseDeviceConnection deviceConnection, Boolean isSuccessful) {
        if (isSuccessful) {
            updateConnectionStateWithDefaults(deviceConnection, ConnectionState.REBOOT_RESET_IN_PROGRESS, 0, null, 6, null);
            deviceConnection.disconnect();
        } else {
            updateConnectionStateWithDefaults(deviceConnection, ConnectionState.REBOOT_RESET_IN_PROGRESS, 4, null, 4, null);
        }
    }

    private static void onResetFailed(BaseDeviceConnection deviceConnection, Throwable it) {
        deviceConnection.disconnectWithError(4, new Exception("Reboot device failed, command error: " + it.getMessage()));
    }

    /**
     * Stores the device features first, so the reader that readState builds sees them; then 34 or
     * 32 continue with the state read, 33 ends at DEVICE_PREPARED with args 33, and other values
     * stop here.
     */
    private static void onDeviceInfoReceived(BaseDeviceConnection deviceConnection, WhoAnswer answer) {
        String encryptionKey = deviceConnection.getEncryptionKey();
        deviceConnection.initTerminalFeatures(encryptionKey, answer);
        int connectionParams = deviceConnection.connectionParams;
        if (connectionParams == 34 || connectionParams == 32) {
            deviceConnection.readState();
        } else if (connectionParams == 33) {
            updateConnectionStateWithDefaults(deviceConnection, ConnectionState.DEVICE_PREPARED, connectionParams, null, 4, null);
        }
    }

    private static void onWhoFailed(BaseDeviceConnection deviceConnection, Throwable it) {
        deviceConnection.disconnectWithError(4, new Exception("Who command failed, cause: " + it.getMessage()));
    }

    /**
     * A rejected password reports AUTH_REQUESTED with args 0 and does not disconnect; an accepted
     * one with params 31 ends at DEVICE_PREPARED, otherwise the WhoCommand follows.
     */
    private static void onAuthResult(BaseDeviceConnection deviceConnection, PassAnswer response) {
        ClassTagLog.log(deviceConnection, "Authentication attempt finished, success: " + response.isSuccess());
        if (response.isSuccess()) {
            int connectionParams = deviceConnection.connectionParams;
            if (connectionParams == 31) {
                updateConnectionStateWithDefaults(deviceConnection, ConnectionState.DEVICE_PREPARED, connectionParams, null, 4, null);
            } else {
                deviceConnection.requestWhoCommand();
            }
        } else {
            updateConnectionStateWithDefaults(deviceConnection, ConnectionState.AUTH_REQUESTED, 0, null, 6, null);
        }
    }

    /**
     * A failed command, unlike a rejected password, ends the session with error code 4.
     */
    private static void onAuthFailed(BaseDeviceConnection deviceConnection, Throwable it) {
        deviceConnection.disconnectWithError(4, new IllegalArgumentException("Auth failed, cause: " + it.getMessage()));
    }

    public void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }



    public void setAddress(String str) {
        this.address = str;
    }


    public void setEncryptionKey(String str) {
        this.encryptionKey = str;
    }



    public void setConfigReader(DeviceController configReader) {
        this.configReader = configReader;
    }

    public void setDeviceInfo(DeviceFeatures deviceFeatures) {
        this.deviceInfo = deviceFeatures;
    }

    public void setStateReader(UpdateController stateReader) {
        this.stateReader = stateReader;
    }


    @Override
    public void disconnect() {
        // A count of 5 makes the DISCONNECTED handler skip its reconnect branch;
        // disconnectWithError also moves the state away from CONNECTING, and code 9 marks this
        // app-requested path.
        this.retryCount = 5;
        disconnectWithError(9, new Exception("Disconnect requested by app"));
    }

    @Override
    public boolean isConnected() {
        return this.connection.isOpen();
    }

    @Override
    public void removeObserver(ConnectionStateListener observer) {
        this.observers.remove(observer);
    }

    @Override
    public UpdateController getEventSink() {
        return this.stateReader;
    }

    @Override
    public void addObserver(ConnectionStateListener observer) {
        this.observers.add(observer);
    }

    @Override
    public DeviceController getSettings() {
        return this.configReader;
    }

    @Override
    public TransportType getEventSource() {
        return this.eventSource;
    }

    @Override
    public void openDevice(String pass) {
        ClassTagLog.log(this, "Authentication attempt");
        // AUTH_WAITING is reported and the pass stored before either branch, so
        // onDeviceInfoReceived later reads it as the encryption key.
        updateConnectionStateWithDefaults(this, ConnectionState.AUTH_WAITING, 0, null, 6, null);
        setEncryptionKey(pass);
        // "-1" skips the password command
        if ("-1".equals(pass)) {
            // Forces the state-read path whatever params connect was given.
            this.connectionParams = 32;
            requestWhoCommand();
            return;
        }
        PassCommand passCommand = new PassCommand(pass);
        // The command is queued in doOnSubscribe, so it is sent only once the answer stream has a
        // subscriber, and every new subscription would queue it again.
        Single single = passCommand.answers().doOnSubscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                getSyncProcessor().enqueue(passCommand);
            }
        });
        // Both the result and the failure are handled on the scheduler passed to observeOn. The
        // subscription is kept in disposables so the DISCONNECTED handling can reach it.
        Disposable disposable = Subscriptions.subscribe(single.observeOn(AndroidSchedulers.mainThread()),
                result -> BaseDeviceConnection.onAuthResult(BaseDeviceConnection.this, (PassAnswer) result),
                error -> BaseDeviceConnection.onAuthFailed(BaseDeviceConnection.this, (Throwable) error));
        CompositeDisposable compositeDisposable = this.disposables;
        compositeDisposable.add(disposable);

    }

    @Override
    public void connect(String address, String encryptionKeyOrPass, int connectionParams, int timeoutSeconds) {
        ClassTagLog.log(this, "Connection requested, address: " + address + ", connection params: " + connectionParams);
        setAddress(address);
        setEncryptionKey(encryptionKeyOrPass);
        this.connectionParams = connectionParams;
        // Counts the first attempt, so the DISCONNECTED handler allows reconnects numbered 2 to 5
        // before tearing down.
        this.retryCount = 1;
        // Mask 4 keeps args, so listeners see CONNECTING with attempt number 1.
        updateConnectionStateWithDefaults(this, ConnectionState.CONNECTING, 1, null, 4, null);
        // A zero or negative timeout starts no timer; otherwise the delayed Completable completes
        // after timeoutSeconds and disconnects with code 3 unless a link event disposed it first.
        if (timeoutSeconds > 0) {
            Completable timeout = Completable.complete().delay(timeoutSeconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
            this.timeoutSubscription = Subscriptions.subscribe(timeout,
                    () -> onConnectTimeout(this),
                    error -> onConnectTimeoutError(this, (Throwable) error));
        }
        // Subscribing before connectTo puts the handler in place before this attempt can produce
        // events.
        observeConnectionEvents();
        this.connection.connectTo(getAddress());
    }



    protected void requestWhoCommand() {
        // Queues a WhoCommand with the same subscribe-then-enqueue pattern as openDevice; the
        // answer goes to onDeviceInfoReceived and a failure to onWhoFailed, both on the main
        // thread.
        WhoCommand whoCommand = new WhoCommand();
        Single single = whoCommand.answers().doOnSubscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                getSyncProcessor().enqueue(whoCommand);
            }
        });
        Disposable disposable = Subscriptions.subscribe(single.observeOn(AndroidSchedulers.mainThread()),
                answer -> BaseDeviceConnection.onDeviceInfoReceived(BaseDeviceConnection.this, (WhoAnswer) answer),
                error -> BaseDeviceConnection.onWhoFailed(BaseDeviceConnection.this, (Throwable) error));
        CompositeDisposable compositeDisposable = this.disposables;
        compositeDisposable.add(disposable);
    }

    @Override
    public DeviceFeatures getStatusSource() {
        return this.deviceInfo;
    }

    @Override
    public Completable createConnectObservable(String pass) {
        // Builds but does not start a password change: subscribing queues a PassCommand with the
        // current key and the new pass, and the answer's new password becomes the stored key.
        // Errors reach the subscriber without disconnecting.
        PassCommand command = new PassCommand(getEncryptionKey(), pass);
        Single single = command.answers().doOnSubscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                getSyncProcessor().enqueue(command);
            }
        });
        Completable completable = single.observeOn(AndroidSchedulers.mainThread()).flatMapCompletable(new Function() {
            @Override
            public Object apply(Object obj) {
                PassAnswer it = (PassAnswer) obj;
                BaseDeviceConnection.this.setEncryptionKey(it.getNewPassword());
                return Completable.complete();
            }
        });
        return completable;
    }


    public ConnectionState getConnectionState() {
        return this.connectionState;
    }


    @Override
    public DeviceModel getDeviceType() {
        DeviceFeatures deviceFeatures = getStatusSource();
        AdmModel model = deviceFeatures != null ? deviceFeatures.getModel() : null;
        // ADM007 is returned when no Who answer is stored yet or it carried no model.
        return model == null? AdmModel.ADM007: model;
    }

    @Override
    public void resetDevice() {
        // Queues a ResetCommand; onResetResult disconnects on a true answer.
        ResetCommand resetCommand = new ResetCommand();
        Single single = resetCommand.answers().doOnSubscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                getSyncProcessor().enqueue(resetCommand);
            }
        });
        Disposable disposable = Subscriptions.subscribe(single.observeOn(AndroidSchedulers.mainThread()),
                result -> BaseDeviceConnection.onResetResult(BaseDeviceConnection.this, (Boolean) result),
                error -> BaseDeviceConnection.onResetFailed(BaseDeviceConnection.this, (Throwable) error));
        CompositeDisposable compositeDisposable = this.disposables;
        compositeDisposable.add(disposable);
    }

    @Override
    public void rebootDevice() {
        // Queues an EraseEepromCommand; its answer goes to onRebootResult and a failure to
        // onRebootFailed.
        EraseEepromCommand eraseEepromCommand = new EraseEepromCommand();
        Single single = eraseEepromCommand.answers().doOnSubscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                getSyncProcessor().enqueue(eraseEepromCommand);
            }
        });
        Disposable disposable = Subscriptions.subscribe(single.observeOn(AndroidSchedulers.mainThread()),
                result -> BaseDeviceConnection.onRebootResult(BaseDeviceConnection.this, (Boolean) result),
                error -> BaseDeviceConnection.onRebootFailed(BaseDeviceConnection.this, (Throwable) error));

              this.disposables.add(disposable);
    }

    protected void updateConnectionState(ConnectionState connectionState, int args, Throwable th) {
        ClassTagLog.log(this, "Connection state updated: " + connectionState + " args: " + args);
        // The state is stored before notifying, so a listener reading getConnectionState sees the
        // new value. Listeners must not add or remove observers inside the callback, as the
        // LinkedList iterator would then throw ConcurrentModificationException.
        setConnectionState(connectionState);
        Iterator<ConnectionStateListener> it = this.observers.iterator();
        while (it.hasNext()) {
            it.next().onConnectionStateChanged(connectionState, args, th);
        }
    }

    /**
     * Applies default arguments by bit mask: bit 2 replaces args with 0 and bit 4 replaces th with
     * null, and a non-null last argument throws. For example, mask 6 with args 0 passes (state, 0,
     * null), while mask 4 with args 33 passes (state, 33, null).
     */
    public static void updateConnectionStateWithDefaults(BaseDeviceConnection baseDeviceConnection, ConnectionState connectionState, int args, Throwable th, int defaultsMask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateConnectionState");
        }
        if ((defaultsMask & 2) != 0) {
            args = 0;
        }
        if ((defaultsMask & 4) != 0) {
            th = null;
        }
        baseDeviceConnection.updateConnectionState(connectionState, args, th);
    }


    protected final void disconnectWithError(int errorCode, Throwable ex) {
        // DISCONNECTING is reported with the cause before errorCode goes to the connection, and
        // the new state keeps the DISCONNECTED handler from reconnecting. Codes used here are 3
        // for the timeout, 4 for failed commands and 9 for disconnect.
        updateConnectionState(ConnectionState.DISCONNECTING, 0, ex);
        ClassTagLog.log(this, "Disconnect requested, error: " + ex.getMessage());
       this.connection.reportError(errorCode, ex);
    }

    protected final DataChannel getConAdapter() {
        return this.conAdapter;
    }



    protected final AsyncProcessor getAsyncProcessor() {
        return this.asyncProcessor;
    }



    protected final Connection getConnection() {
        return this.connection;
    }

    protected final CommandProcessor getSyncProcessor() {
        return this.syncProcessor;
    }

    protected final int getConnectionParams() {
        return this.connectionParams;
    }

    protected final int getRetryCount() {
        return this.retryCount;
    }

    protected final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public String getAddress() {
        return this.address;
    }



    @Override
    public int getModelCode() {
        // Returns the firmware version from the Who answer, or 0 before one is stored.
        DeviceFeatures deviceFeatures = getStatusSource();
        if (deviceFeatures != null) {
            return deviceFeatures.getFwVersion();
        }
        return 0;
    }


    @Override
    public String getEncryptionKey() {
        return this.encryptionKey;
    }

    protected final Disposable getTimeoutSubscription() {
        return this.timeoutSubscription;
    }


    protected final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    /**
     * Called on the main thread after the timer is disposed and CONNECTED is reported with
     * connectionParams as args.
     */
    public abstract void onConnected();


    @Override
    public DeviceModel getDeviceModel() {
        DeviceFeatures deviceFeatures = getStatusSource();
        // Multi-bus devices map to their N variant. Other models and non-multi-bus devices return
        // getDeviceType() unchanged.
        if (deviceFeatures != null ? deviceFeatures.hasMultiBus() : false) {
            DeviceModel deviceType = getDeviceType();
            if (deviceType == AdmModel.ADM007) {
                return AdmModel.ADM007N;
            }
            if (deviceType == AdmModel.ADM007BLE) {
                return AdmModel.ADM007BLEN;
            }
            if (deviceType == AdmModel.ADM333) {
                return AdmModel.ADM333N;
            }
            if (deviceType == AdmModel.ADM333BLE) {
                return AdmModel.ADM333BLEN;
            }
        }
        return this.getDeviceType();
    }



    protected void initTerminalFeatures(String encryptionKey
            ,
                                        WhoAnswer answer) {
        // Authorized is true unless the key is exactly "-1", since true ^ x equals !x; trimIndent
        // strips the shared leading indentation of the log text.
        String text = StringsKt.trimIndent("\n            Initializing Terminal Features\n            Model full name: " + answer.getFullName()
                + "\n            Model: " + answer.getModel() + "\n            Version HEX: " + answer.getVersionHex()
                + "\n            Authorized: " + (true ^ "-1".equals(encryptionKey)) + "\n            ");
        ClassTagLog.log(this, text);
        setDeviceInfo(new DeviceFeatures(answer.getFullName(), answer.getModel(), answer.getVersionHex(), true ^ "-1".equals(encryptionKey)));

    }

    protected void startComponents() {
        // The data channel is attached before both processors start; the DISCONNECTED handler
        // stops them in reverse order.
        this.conAdapter.attach(this.connection);
        this.syncProcessor.start();
        this.asyncProcessor.start();
    }

    protected void observeConnectionEvents() {
        // Events are handled on the main thread, and any state other than CONNECTED or
        // DISCONNECTED is ignored.
        Disposable disposable = this.connection.stateEvents().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                ConnectionEvent event = (ConnectionEvent) obj;
                switch (event.getState()) {
                    case CONNECTED: {
                        Disposable timeout = BaseDeviceConnection.this.getTimeoutSubscription();
                        if (timeout != null) {
                            timeout.dispose();
                        }
                        BaseDeviceConnection baseDeviceConnection = BaseDeviceConnection.this;
                        updateConnectionStateWithDefaults(baseDeviceConnection, ConnectionState.CONNECTED, baseDeviceConnection.getConnectionParams(), null, 4, null);
                        BaseDeviceConnection.this.onConnected();
                        break;
                    }
                    case DISCONNECTED: {
                        // retry connecting up to 5 times while still in the connecting state
                        if (BaseDeviceConnection.this.getConnectionState() == ConnectionState.CONNECTING
                                && BaseDeviceConnection.this.getRetryCount() < 5) {
                            BaseDeviceConnection baseDeviceConnection = BaseDeviceConnection.this;
                            // Incrementing before the report makes CONNECTING carry the new
                            // attempt number; starting from 1 the reports go 2, 3, 4, 5, and the
                            // DISCONNECTED that follows attempt 5 falls through to the teardown.
                            baseDeviceConnection.setRetryCount(baseDeviceConnection.getRetryCount() + 1);
                            BaseDeviceConnection.this.getConnection().connectTo(BaseDeviceConnection.this.getAddress());
                            updateConnectionStateWithDefaults(baseDeviceConnection, ConnectionState.CONNECTING, baseDeviceConnection.getRetryCount(), null, 4, null);
                            break;
                        }
                        Disposable timeout = BaseDeviceConnection.this.getTimeoutSubscription();
                        if (timeout != null) {
                            timeout.dispose();
                        }
                        // Dropping the readers makes getSettings and getEventSink return null once
                        // the link is gone.
                        BaseDeviceConnection.this.setStateReader(null);
                        BaseDeviceConnection.this.setConfigReader(null);
                        BaseDeviceConnection.this.getAsyncProcessor().stop();
                        BaseDeviceConnection.this.getSyncProcessor().stop();
                        BaseDeviceConnection.this.getConAdapter().stop();
                        AppError error = event.getError();
                        // Without an AppError the code defaults to 3, and without an exception the
                        // cause is a generic one.
                        int errorCode = error != null ? error.getErrorCode() : 3;
                        AppError errorWithCause = event.getError();
                        Throwable cause;
                        if (errorWithCause == null || (cause = errorWithCause.getException()) == null) {
                            cause = new Exception("Unknown exception-!");
                        }
                        BaseDeviceConnection.this.updateConnectionState(ConnectionState.DISCONNECTED, errorCode, cause);
                        // Clearing last disposes pending command subscriptions and this event
                        // subscription too, so no later event is handled until
                        // observeConnectionEvents runs again.
                        BaseDeviceConnection.this.getDisposables().clear();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        this.disposables.add(disposable);
    }


    protected void readConfigs() {
        // Reports START_READING_CONFIGS with the command count, READING_CONFIGS with each
        // processed count and DEVICE_PREPARED with connectionParams on success.
        setConfigReader(new DeviceConfigurator(this.syncProcessor, getStatusSource()));
        ConfigStore settings = getSettings();
        settings.readAllConfigs(new ReadCallback() {

             @Override
            public void onProgress(int processedCount, Command completedCommand) {
                ClassTagLog.log(this, "Reading configs in progress, completed command: " + completedCommand);
                updateConnectionStateWithDefaults(BaseDeviceConnection.this, ConnectionState.READING_CONFIGS, processedCount, null, 4, null);
            }

             @Override
            public void onRequestsPrepared(List<? extends Command> commandsToSend) {
                ClassTagLog.log(this, "Reading configs started, commands to send: " + commandsToSend);
                updateConnectionStateWithDefaults(BaseDeviceConnection.this, ConnectionState.START_READING_CONFIGS, commandsToSend.size(), null, 4, null);
            }

             @Override
            public void onCompleted(boolean isSuccess, Throwable error) {
                ClassTagLog.log(this, "Reading configs finished, successfully: " + isSuccess + (isSuccess ? "" : StringsKt.trimIndent(String.valueOf(error))));
                if (isSuccess) {
                    BaseDeviceConnection baseDeviceConnection = BaseDeviceConnection.this;
                    updateConnectionStateWithDefaults(baseDeviceConnection, ConnectionState.DEVICE_PREPARED, baseDeviceConnection.getConnectionParams(), null, 4, null);
                    return;
                }
                ConfigStore settings2 = BaseDeviceConnection.this.getSettings();
                // On failure the partial configs are cleared before
                // FAILED_TO_READ_STATE_OR_CONFIGS is reported with args 4; the link stays open.
                settings2.clearAllConfigs();
                BaseDeviceConnection.this.updateConnectionState(ConnectionState.FAILED_TO_READ_STATE_OR_CONFIGS, 4, new Exception("Reading config failed, cause: " + (error != null ? error.getMessage() : null)));
            }
        });
    }

    protected void readState() {
        // Same flow as readConfigs, using a BleAutoCatchController as the event sink.
        setStateReader(new BleAutoCatchController(this.syncProcessor, getStatusSource()));
        ConfigStore eventSink = getEventSink();
        eventSink.readAllConfigs(new ReadCallback() {
             @Override
            public void onProgress(int processedCount, Command completedCommand) {
                ClassTagLog.log(this, "Reading state in progress, completed command: " + completedCommand);
                updateConnectionStateWithDefaults(BaseDeviceConnection.this, ConnectionState.READING_STATE, processedCount, null, 4, null);
            }

            @Override
            public void onRequestsPrepared(List<? extends Command> commandsToSend) {
                ClassTagLog.log(this, "Reading state started, commands to send: " + commandsToSend);
                updateConnectionStateWithDefaults(BaseDeviceConnection.this, ConnectionState.START_READING_STATE, commandsToSend.size(), null, 4, null);
            }

             @Override
            public void onCompleted(boolean isSuccess, Throwable error) {
                ClassTagLog.log(this, "Reading state finished, successfully: " + isSuccess + (isSuccess ? "" : StringsKt.trimIndent(String.valueOf(error))));
                if (isSuccess) {
                    // Only params 34 chains the config read; 32 or any other value ends here with
                    // DEVICE_PREPARED.
                    if (BaseDeviceConnection.this. getConnectionParams() == 34) {
                        BaseDeviceConnection.this.readConfigs();
                        return;
                    }
                    BaseDeviceConnection baseDeviceConnection = BaseDeviceConnection.this;
                    updateConnectionStateWithDefaults(baseDeviceConnection, ConnectionState.DEVICE_PREPARED, baseDeviceConnection.getConnectionParams(), null, 4, null);
                    return;
                }
                UpdateController eventSink2 = BaseDeviceConnection.this.getEventSink();
                // Failure clears the partial state and reports args 4 without disconnecting.
                eventSink2.clearAllConfigs();
                BaseDeviceConnection.this.updateConnectionState(ConnectionState.FAILED_TO_READ_STATE_OR_CONFIGS, 4, new Exception("Reading state failed, cause: " + (error != null ? error.getMessage() : null)));
            }
        });
    }
}
