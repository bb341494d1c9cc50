/*
 * Drives one device connection through its states and reports each change to its listeners.
 * connect stores the address, key and protocol, arms an optional timeout and reports CONNECTING.
 * When a key is set it first broadcasts an encrypted payload; otherwise it looks for cached
 * advertising or scans until the device appears. connectInternal subscribes to the link's state
 * and BLE event streams and opens the link. CONNECTED starts the command processors and reads
 * device state before DEVICE_PREPARED; DISCONNECTED tears down all per-connection objects.
 * disconnect may flush configuration first and ends the link with reportError code 9.
 */
package app.ble;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import adm.device.AdmDecoderBase;
import app.ble.broadcast.BroadcastData;
import app.ble.broadcast.BroadcastListener;
import app.ble.broadcast.Broadcaster;
import app.ble.scan.ScanListener;
import app.ble.scan.Scanner;
import app.comm.CommandProcessor;
import app.comm.Lifecycle;
import app.devicemode.DeviceModeTracker;
import app.devicemode.DeviceState;
import app.devicemode.SensorSyncController;
import app.devicemode.SensorSyncManager;
import app.sensor.DefaultSensorModule;
import app.sensor.SensorModule;
import app.transport.AppError;
import app.transport.BleConnectionEvent;
import app.transport.ConnectionEvent;
import app.transport.DataChannel;
import app.transport.TransportType;
import app.update.DefaultFirmwareUpdater;
import app.update.FirmwareUpdater;
import util.BufferFormat;
import logging.ClassTagLog;
import util.Subscriptions;
import ble.EncryptedPayload;
import command.reply.BePrefixReply;
import device.model.AdmDevice;
import device.model.DeviceModel;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Used also as state manager for device that will be connected or connection to which is established
 */

public final class DeviceConnection implements ManagedConnection, BroadcastListener, ScanListener {

    /**
     * The link whose state and BLE event streams drive this state machine.
     */
    private final BleConnection connection;
    /**
     * Every state, config and bootloader command goes through this processor. It is started on
     * CONNECTED and stopped on DISCONNECTED, together with asyncProcessor.
     */
    private final CommandProcessor syncProcessor;
    private final Lifecycle asyncProcessor;
    /**
     * Attached to the link before connecting, told about MTU changes, and stopped on DISCONNECTED.
     */
    private final DataChannel connectionAdapter;

    private final Scanner scanner;
    private final Broadcaster broadcaster;

    /**
     * Null until readConfigs creates it, and reset and nulled again on DISCONNECTED, so each use
     * checks for null.
     */
    private SensorSyncController configuration;

    /**
     * Both fields stay empty until connect sets them. A non-empty key makes connect broadcast
     * before it scans.
     */
    private String address = "", encryptionKey = "";
    /**
     * Disposed on both CONNECTED and DISCONNECTED, so the timeout cannot fire once the link has
     * settled.
     */
    private Disposable timeoutDisposable;

    /**
     * Starts at 1. connectInternal overwrites it with the advertising mode and then passes it to
     * connection.setMtu, and PHY_RECEIVED events overwrite it later.
     */
    private int phy = 1;

    /**
     * Set by readSensorInfo and nulled on disconnect. While it is null, getModelCode returns 0 and
     * getDeviceModel falls back to deviceType.
     */
    private DeviceState sensorInfo;
    private SensorModule sensorModule;

    private FirmwareUpdater firmwareUpdater;

    private ConnectionState state = ConnectionState.DISCONNECTED;

    /**
     * Taken from the advertising in connectInternal. Its requiresAuth result decides whether
     * notifications are enabled on the link.
     */
    private AdmDevice deviceType = AdmDevice.ADM_UNKNOWN;

    /**
     * connectInternal does nothing while this is true. connect clears it, and disconnect sets it
     * to whether the link is open.
     */
    private boolean connected;
    /**
     * Set by connect. 31 reports DEVICE_PREPARED straight after connecting; 34 adds a
     * configuration read; any other value reads state only. The value is also passed as the code
     * of DEVICE_PREPARED.
     */
    private int protocolVersion;
    private boolean needsDiscovery;

    /**
     * notifyStateChanged calls these one after another in insertion order.
     */
    private final List<ConnectionStateListener> listeners = new LinkedList<>();
    /**
     * clear() on DISCONNECTED disposes every per-connection subscription, including the state
     * subscription itself, and leaves the container usable for the next connect.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    public DeviceConnection(BleConnection connection,
                            CommandProcessor syncProcessor,
                            Lifecycle asyncProcessor,
                            DataChannel connectionAdapter,
                            Scanner scanner,
                            Broadcaster broadcaster) {

        this.connection = connection;
        this.syncProcessor = syncProcessor;
        this.asyncProcessor = asyncProcessor;
        this.connectionAdapter = connectionAdapter;
        this.scanner = scanner;
        this.broadcaster = broadcaster;
    }

    // region Connection details

    public void setState(ConnectionState state) {
        this.state = state;
    }

    @Override
    public DeviceModel getDeviceType() {
        return getDeviceModel();
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPhy() {
        return phy;
    }

    public void setPhy(int phy) {
        this.phy = phy;
    }

    @Override
    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    @Override
    public int getModelCode() {
        return sensorInfo == null ? 0 : sensorInfo.getMode();
    }

    @Override
    public DeviceModel getDeviceModel() {
        // Prefers the protocol reported by the device state. For example, before state is read
        // this returns the type from the advertising, or ADM_UNKNOWN if no advertising has been
        // seen.
        return sensorInfo == null || sensorInfo.getProtocol() == null ? deviceType : sensorInfo.getProtocol();
    }

    @Override
    public TransportType getTransport() {
        return connection.getType();
    }

    @Override
    public boolean isConnected() {
        return connection.isOpen();
    }

    //endregion

    // region Device details

    @Override
    public void onDeviceDiscovered(int mode, AdmDecoderBase advertising) {
        // Only the target device counts. Removing the listener first stops later scan callbacks
        // from starting connectOrScan again.
        if (Objects.equals(advertising.getDeviceName(), getAddress())) {
            scanner.removeListener(this);
            connectOrScan();
        }
    }

    @Override
    public void onDeviceUpdated(int mode, AdmDecoderBase advertising, boolean isTransient) {
        // Same match and hand-off as onDeviceDiscovered, so a device first seen through an update
        // also leads to a connect.
        if (Objects.equals(advertising.getDeviceName(), getAddress())) {
            scanner.removeListener(this);
            connectOrScan();
        }
    }

    // endregion

    // region
    // Settings

    public SensorSyncController getConfiguration() {
        return configuration;
    }

    public void setConfiguration(SensorSyncController configuration) {
        this.configuration = configuration;
    }

    public FirmwareUpdater getFirmwareUpdater() {
        return firmwareUpdater;
    }

    public void setFirmwareUpdater(FirmwareUpdater firmwareUpdater) {
        this.firmwareUpdater = firmwareUpdater;
    }

    public void setSensorModule(SensorModule sensorModule) {
        this.sensorModule = sensorModule;
    }

    public DeviceState getSensorInfo() {
        return sensorInfo;
    }

    public void setSensorInfo(DeviceState sensorInfo) {
        this.sensorInfo = sensorInfo;
    }

    //endregion

    // region State machine

    @Override
    public void onError(int code) {
        // Receives the broadcast start result. The listener is removed first, so only one result
        // is handled. Code 0 moves on to scanning for the device; any other code ends the attempt
        // with DISCONNECTED and code 12.
        ClassTagLog.log(this, "broadcast result: " + code);
        broadcaster.removeListener(this);
        if (code == 0) {
            scanner.addListener(this);
            scanner.startScan();
        } else {
            notifyStateChanged(ConnectionState.DISCONNECTED, 12, new Exception("Broadcast start failed!"));
        }
    }

    @Override
    public void onStateChanged(int code) {
    }

    @Override
    public void onStopped() {
    }

    /**
     * The listener is added before initialize and startBroadcast, so the start result reaches
     * onError. The payload carries the stored address and key.
     */
    private void startBroadcast() {
        broadcaster.addListener(this);
        broadcaster.initialize();
        BroadcastData data = new EncryptedPayload();
        data.setAddress(getAddress());
        data.setKey(getEncryptionKey());
        data.reset();
        broadcaster.startBroadcast(data);
    }

    @Override
    public void connect(String address, String passOrKey,
                        int protocolVersion, int timeout) {
        // An empty address is rejected before any state changes. passOrKey must be non-null,
        // because its length decides needsDiscovery.
        int len = address.length();
        boolean ok = len > 0;
        if (!ok) {
            throw new IllegalArgumentException(("Incorrect MAC Address: " + address));
        }
        ClassTagLog.log(this, "Connection requested. Device: " + address);
        setAddress(address);
        this.protocolVersion = protocolVersion;
        setEncryptionKey(passOrKey);
        needsDiscovery = passOrKey.length() > 0;
        connected = false;

        // The timeout is in seconds, and 0 or less arms no timer. When the timer completes or
        // errors, the link gets reportError code 3 with a TimeoutException.
        if (timeout > 0) {
            Completable timeoutTask = Completable.complete()
                    .delay((long) timeout, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread());
            DeviceConnection self = this;
            timeoutDisposable = Subscriptions.subscribe(timeoutTask, () -> onConnectTimeout(self), error -> onConnectError(this, (Throwable) error));
        }

        // CONNECTING is reported before either path starts, so listeners see it even if the
        // broadcast fails at once.
        notifyStateChanged(ConnectionState.CONNECTING, 0, null);
        if (needsDiscovery) {
            ClassTagLog.log(this, "Need discovery, starting broadcast");
            startBroadcast();
        } else {
            connectOrScan();
        }
    }


    private static final void onConnectTimeout(DeviceConnection device) {
        device.connection.reportError(3, new TimeoutException("Connection timeout, terminating connection try"));
    }

    private static final void onConnectError(DeviceConnection device, Throwable it) {
        device.connection.reportError(3, new TimeoutException("Connection timeout, terminating connection try"));
    }

    /**
     * Uses the scanner's cached advertising when it has some. Otherwise it registers for scan
     * callbacks, which call back here once the device appears.
     */
    private void connectOrScan() {
        AdmDecoderBase advertising = scanner.getDeviceByAddress(getAddress());

        if (advertising == null) {
            ClassTagLog.log(this, "Select con way. Advertising is null, starting scan");
            scanner.addListener(this);
            scanner.startScan();
        } else {
            connectInternal();
        }
    }

    private void connectInternal() {
        if (connected) {
            return;
        }
        // Scanning stops before any lookup, because the device is about to be connected or the
        // attempt is about to fail.
        scanner.stopScan();
        ClassTagLog.log(this, "Connect to " + getAddress() + " requested");
        AdmDecoderBase advertising = scanner.getDeviceByAddress(getAddress());

        // Second lookup, keyed by BufferFormat.encode of the address's UTF-8 bytes. If both
        // lookups miss, DISCONNECTED is reported with code 3 and nothing is attached or
        // subscribed.
        if (advertising == null) {
            // Fall back to looking the device up by its encoded address
            byte[] bytes = getAddress().getBytes(StandardCharsets.UTF_8);
            String encoded = BufferFormat.encode(bytes);
            advertising = scanner.getDeviceByAddress(encoded);
            if (advertising == null) {
                notifyStateChanged(ConnectionState.DISCONNECTED, 3,
                        new IllegalArgumentException("Advertising is null, no way to connect"));
                return;
            }
        }

        setPhy(advertising.getMode());
        AdmDevice type = advertising.getDeviceType();
        deviceType = type;
        // The adapter is attached and both subscriptions are made before connectTo, so the first
        // CONNECTED and MTU events have receivers.
        connectionAdapter.attach(connection);
        connection.setMtu(getPhy());
        subscribeConnectionState();
        subscribeEvents();

        connection.setNotificationsEnabled(deviceType.requiresAuth());
        connection.connectTo(getAddress());
    }


    /**
     * State events are handled on the main thread. CONNECTED, DISCONNECTED and the two bonding
     * states are acted on; all other states are ignored.
     */
    private void subscribeConnectionState() {
        Disposable disposable = connection.stateEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handle((ConnectionEvent) o);
                    }

                    public final void handle(ConnectionEvent connectionEvent) {
                        ConnectionState stateEvent = connectionEvent.getState();

                        switch (stateEvent) {
                            case CONNECTED:
                                Disposable sub = timeoutDisposable;
                                if (sub != null) {
                                    sub.dispose();
                                }
                                // The processors start before CONNECTED is reported, so listeners
                                // reacting to CONNECTED and readSensorInfo can enqueue commands at
                                // once.
                                syncProcessor.start();
                                asyncProcessor.start();

                                notifyStateChanged(ConnectionState.CONNECTED, 0, null);
                                DeviceConnection device = DeviceConnection.this;
                                ClassTagLog.log(device, "Connected device: " + device.getAddress());
                                // Protocol 31 is ready right after connecting, without reading state
                                if (protocolVersion == 31) {
                                    notifyStateChanged(ConnectionState.DEVICE_PREPARED,
                                            protocolVersion, null);
                                    break;
                                } else {
                                    readSensorInfo();
                                    break;
                                }
                            case DISCONNECTED:
                                // 3 is the default code. It is replaced when the event carries an
                                // AppError, and the exception falls back to "Unknown error" when
                                // the error or its exception is null.
                                int code = 3;
                                Disposable timeoutSub = timeoutDisposable;
                                if (timeoutSub != null) {
                                    timeoutSub.dispose();
                                }
                                DeviceConnection device2 = DeviceConnection.this;
                                ConnectionState disconnected = ConnectionState.DISCONNECTED;
                                device2.setState(disconnected);
                                SensorSyncController sensorConfig = device2.getConfiguration();
                                if (sensorConfig != null) {
                                    // Configuration is reset before it is nulled, so a pending
                                    // sync is cleared on the live object.
                                    sensorConfig.reset();
                                }
                                syncProcessor.stop();
                                asyncProcessor.stop();
                                connectionAdapter.stop();
                                device2.setSensorInfo(null);
                                device2.setConfiguration(null);
                                DeviceConnection device3 = DeviceConnection.this;
                                AppError appError = connectionEvent.getError();
                                if (appError != null) {
                                    code = appError.getErrorCode();
                                }
                                AppError appError2 = connectionEvent.getError();
                                Throwable exception;
                                if (appError2 == null || (exception = appError2.getException()) == null) {
                                    exception = new Exception("Unknown error");
                                }
                                device3.notifyStateChanged(disconnected, code, exception);
                                DeviceConnection device4 = DeviceConnection.this;
                                ClassTagLog.log(device4, "Disconnected device: " + device4.getAddress());
                                // Runs last, because it also disposes this subscription; the next
                                // connectInternal subscribes again.
                                disposables.clear();
                                break;
                            case BONDING_START:
                                notifyStateChanged(ConnectionState.BONDING_START, 0, null);
                                break;
                            case BONDING_END:
                                notifyStateChanged(ConnectionState.BONDING_END, 0, null);
                                break;
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Unlike the state stream, these events are not moved to the main thread, so the handler runs
     * on whichever thread emits them.
     */
    private void subscribeEvents() {
        Disposable disposable = connection.getEvents()
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handle((BleConnectionEvent) o);
                    }

                    public final void handle(BleConnectionEvent bleConnectionEvent) {
                        BleEvent bleEvent = bleConnectionEvent.getBleEvent();
                        switch (bleEvent) {
                            case PHY_RECEIVED:
                                DeviceConnection.this.setPhy(bleConnectionEvent.getChangedValue());
                                break;
                            case MTU_CHANGED:
                                connectionAdapter.mtuChanged(bleConnectionEvent.getChangedValue());
                                break;
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * There are three paths. On an open link with configuration flushing or enabled, the flush
     * runs first and reportError 9 follows when it completes or fails. On an open link with
     * nothing to flush, reportError 9 is sent at once. On a closed link, any broadcast and scan
     * are stopped before reportError 9.
     */
    @Override
    public void disconnect() {
        connected = connection.isOpen();
        if (connection.isOpen()) {
            // DISCONNECTING is reported and the firmware updater is stopped only when the link is
            // open.
            notifyStateChanged(ConnectionState.DISCONNECTING, 0, null);
            FirmwareUpdater updater = DeviceConnection.this.getFirmwareUpdater();
            if (updater != null) {
                updater.stop();
            }
            SensorSyncController sensorConfig = DeviceConnection.this.getConfiguration();
            boolean flushing = sensorConfig != null
                    ? sensorConfig.isFlushing()
                    : false;
            SensorSyncController sensorConfig2 = DeviceConnection.this.getConfiguration();
            boolean enabled = sensorConfig2 != null
                    ? sensorConfig2.isEnabled()
                    : false;
            ClassTagLog.log(this, "startDisconnect. cfg isFlushing:" + flushing + ", cfg needFlush:" + enabled);
            if (flushing || enabled) {
                SensorSyncController sensorConfig3 = DeviceConnection.this.getConfiguration();
                Completable task = sensorConfig3 != null
                        ? sensorConfig3.flush()
                        : null;
                if (task != null) {
                    DeviceConnection self = this;
                    Disposable sub = Subscriptions.subscribe(task, () -> onFlushCompleted(self), error -> onFlushFailed(this, (Throwable) error));
                    if (sub != null) {
                        disposables.add(sub);
                    }
                }
            } else {
                connection.reportError(9, new Exception("Disconnect requested by app"));
                return;
            }
        } else {
            // A link that is not open may still be in its broadcast or scan phase, so both are
            // stopped so that no callback restarts the connect.
            broadcaster.removeListener(this);
            broadcaster.stopBroadcast();
            scanner.removeListener(this);
            scanner.stopScan();
            connection.reportError(9, new Exception("Disconnect requested by app, device already disconnected"));
        }
    }

    private static final void onFlushCompleted(DeviceConnection device) {
        ClassTagLog.log(device, "Device config flush completed");
        device.connection.reportError(9, new Exception("Disconnect after flush completed"));
    }

    private static final void onFlushFailed(DeviceConnection device, Throwable it) {
        ClassTagLog.log(device, "Failed to flush configuration " + it.getStackTrace());
        device.connection.reportError(9, new Exception("Disconnect after flush Failed: " + it.getStackTrace()));
    }

    /**
     * Returns a lazy Completable. The bootloader command is enqueued only when the caller
     * subscribes. A reply or an error both lead to disconnect, and doOnError still passes the
     * error on to the caller.
     */
    @Override
    public Completable enterBootloader() {
        BePrefixReply cmd = new BePrefixReply();
        Completable device = cmd.answers()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable o) {
                        handle(o);
                    }

                    public final void handle(Disposable disposable) {
                        syncProcessor.enqueue(cmd);
                    }
                })
                .doOnSuccess(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handle((Boolean) o);
                    }

                    public final void handle(Boolean boolean1) {
                        ClassTagLog.log(DeviceConnection.this, "Enter bootloader mode succeed #1");
                        DeviceConnection.this.disconnect();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable o) {
                        handle(o);
                    }

                    public final void handle(Throwable it) {
                        ClassTagLog.log(DeviceConnection.this, "Failed to enter bootloader mode");
                        DeviceConnection.this.disconnect();
                    }
                })
                .flatMapCompletable(EmptyCompletableMapper.INSTANCE);
        // When configuration is enabled, the flush runs first and the command is sent only after
        // it completes. If flush returns null, the result is an IllegalArgumentException error.
        SensorSyncController sensorConfig = DeviceConnection.this.getConfiguration();
        if (sensorConfig != null && sensorConfig.isEnabled()) {
            SensorSyncController sensorConfig2 = DeviceConnection.this.getConfiguration();
            Completable flush = sensorConfig2 != null
                    ? sensorConfig2.flush()
                    : null;
            device = flush != null
                    ? flush.andThen(device)
                    : Completable.error(new IllegalArgumentException("Failed to flush settings before update"));
        }
        return device;
    }


    /**
     * Logs the change, stores it as the current state, then calls every listener synchronously on
     * the caller's thread with the same state, code and exception.
     */
    private void notifyStateChanged(ConnectionState state, int code, Throwable exception) {
        StackTraceElement[] st = exception == null ? null : exception.getStackTrace();
        ClassTagLog.log(this, "New connection state: " + state + ", arg: " + code + ", exception: " + st);
        setState(state);
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            ConnectionStateListener listener = (ConnectionStateListener) element;
            listener.onConnectionStateChanged(state, code, exception);
        }
    }

    /**
     * Only onSensorInfoRead calls this, for protocol 34. It builds the configuration from the
     * device state that has just been read, loads it through syncProcessor, and reports code 14 if
     * loading fails.
     */
    private final void readConfigs() {
        notifyStateChanged(ConnectionState.READING_CONFIGS, 0, null);
        DeviceState deviceState = getSensorInfo();
        CommandProcessor processor = syncProcessor;
        setConfiguration(new SensorSyncManager(deviceState, processor));
        SensorSyncController sensorConfig = getConfiguration();
        DeviceConnection self = this;
        Disposable sub = Subscriptions.subscribe(sensorConfig.load(), () -> onConfigsRead(self), error -> onConfigReadFailed(this, (Throwable) error));

        disposables.add(sub);
    }

    /**
     * Runs after configuration loads. A locked device gets a firmware updater; an active one has
     * its updater prepared and then started. ADM30 and ADM35 devices get their link hooks before
     * DEVICE_PREPARED is reported with the protocol version as its code.
     */
    private static final void onConfigsRead(DeviceConnection device) {
        ClassTagLog.log(device, "Device configuration has read.");
        DeviceState state = device.getSensorInfo();
        boolean locked = state != null && state.isLocked();
        if (locked) {
            device.setFirmwareUpdater(new DefaultFirmwareUpdater(device.syncProcessor, device.getConfiguration()));
        }
        DeviceState state2 = device.getSensorInfo();
        boolean active = state2 != null && state2.isActive();
        if (active) {
            FirmwareUpdater pm2 = device.getFirmwareUpdater();
            pm2.prepare();
            FirmwareUpdater pm3 = device.getFirmwareUpdater();
            pm3.start();
        }
        DeviceState state3 = device.getSensorInfo();

        AdmDevice protocol = state3 != null ? state3.getProtocol() : null;

        if (protocol == AdmDevice.ADM30) {
            device.connection.applyAdm30Quirk();
        }
        DeviceState state4 = device.getSensorInfo();
        protocol = state4 != null ? state4.getProtocol() : null;

        if (protocol == AdmDevice.ADM35) {
            device.connection.applyAdm35Quirk();
        }
        device.notifyStateChanged(ConnectionState.DEVICE_PREPARED, device.protocolVersion, null);
    }

    private static final void onConfigReadFailed(DeviceConnection device, Throwable it) {
        device.notifyStateChanged(ConnectionState.FAILED_TO_READ_STATE_OR_CONFIGS, 14,
                new Exception("Failed to read sensor configuration: " + it.getStackTrace()));
    }

    /**
     * Replaces any previous device state with a new tracker before loading it, so state from a
     * previous connection is not reused.
     */
    private void readSensorInfo() {
        notifyStateChanged(ConnectionState.READING_STATE, 0, null);
        setSensorInfo(new DeviceModeTracker(syncProcessor));
        DeviceState deviceState = getSensorInfo();
        DeviceConnection self = this;
        Disposable sub = Subscriptions.subscribe(deviceState.loadSettings(), () -> onSensorInfoRead(self), error -> onSensorInfoReadFailed(this, (Throwable) error));

        disposables.add(sub);
    }

    /**
     * A supported device gets a sensor module. Protocol 34 then goes on to read configuration;
     * every other version is reported as DEVICE_PREPARED with its version as the code.
     */
    private static final void onSensorInfoRead(DeviceConnection device) {
        ClassTagLog.log(device, "Sensor info read completed");
        DeviceState state = device.getSensorInfo();
        if (state.isSupported()) {
            device.setSensorModule(new DefaultSensorModule(device.syncProcessor));
        }
        // Protocol 34 also needs its configuration read before it is ready
        if (device.protocolVersion == 34) {
            device.readConfigs();
        } else
            device.notifyStateChanged(ConnectionState.DEVICE_PREPARED, device.protocolVersion, null);
    }

    private static final void onSensorInfoReadFailed(DeviceConnection device, Throwable it) {
        device.notifyStateChanged(ConnectionState.FAILED_TO_READ_STATE_OR_CONFIGS, 14,

                new Exception("Failed to read sensor info: " + it.getStackTrace())) ;
    }


}
