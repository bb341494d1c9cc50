/*
 * Runs Android BLE advertising of one manufacturer-data payload at a time and reports each outcome
 * to registered listeners. initialize() must run first: it checks support through the requirement
 * dispatcher and the adapter, publishes a state code, and only state 3 lets startBroadcast
 * proceed. startBroadcast passes the packet from BroadcastData to the platform advertiser. The
 * shared AdvertiseCallback then sets advertising, reports state 0 and error 0, and, with the
 * timeout on, posts stopTask so that stopBroadcast ends advertising after timeoutMs.
 */
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import app.ble.broadcast.BroadcastData;
import app.ble.broadcast.BroadcastListener;
import app.ble.broadcast.Broadcaster;

import app.requirement.RequirementDispatcher;

public class BleBroadcaster implements Broadcaster{

    private static final String TAG = "BLE_BROADCASTER";

    /**
     * Kept as one Runnable instance so that handler.removeCallbacks in stopBroadcast matches the
     * exact object posted in onStartSuccess.
     */
    private final Runnable stopTask = this::onTimeout;

    private final List<BroadcastListener> listeners;

    private boolean timeoutEnabled = true;
    /**
     * Time in milliseconds from a successful start until stopTask calls stopBroadcast. It is
     * applied only while timeoutEnabled is true.
     */
    private int timeoutMs = 2000;

    // 0: advertising started, 1: advertiser unavailable, 2: not supported, 3: advertiser available
    private int state;

    private boolean canAdvertise;
    private boolean advertising;
    private boolean initialized;

    /**
     * Built once in the constructor and reused for every start, because none of its values depend
     * on the payload.
     */
    private final AdvertiseSettings settings;
    private final RequirementDispatcher featureChecker;
    private final BluetoothAdapter adapter;
    private final Handler handler;

    /**
     * The same callback instance is passed to both startAdvertising and stopAdvertising, which is
     * how the platform ties a stop request to the advertisement it started.
     */
    private final AdvertiseCallback callback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Log.i(TAG, String.format("Broadcasting start failed. Error:%d", errorCode));
            // Once state is 0 or 1 it is left unchanged here. From any other state, only
            // ADVERTISE_FAILED_FEATURE_UNSUPPORTED moves to state 1 and turns off canAdvertise.
            // Listeners get the error code in every case.
            if (state == 1 || state == 0)
                ;
            else if (errorCode == ADVERTISE_FAILED_FEATURE_UNSUPPORTED) {
                state = 1;
                canAdvertise = false;
                notifyState(state);
            }
            notifyError(errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Log.i(TAG, String.format("Broadcasting start success.\n" +
                    "Settings:\nmode: %d\n" +
                    "txPowerLevel: %d\n" +
                    "timeout: %d ms\n" +
                    "isConnectable: %b",
                    settingsInEffect.getMode(),
                    settingsInEffect.getTxPowerLevel(),
                    settingsInEffect.getTimeout(),
                    settingsInEffect.isConnectable()));

            // Listeners hear about state 0 only on the first success after some other state, not
            // on every later start.
            if (state != 0) {
                state = 0;
                notifyState(state);
            }

            // advertising becomes true only here, after the platform confirms the start.
            // stopBroadcast does nothing until then, and listeners receive 0 through onError to
            // mean success.
            advertising = true;
            notifyError(0);

            if (timeoutEnabled)
                handler.postDelayed(stopTask, timeoutMs);
        }
    };

    /**
     * new Handler() binds to the Looper of the calling thread, so the constructor must run on a
     * thread that has one. stopTask will later run on that thread.
     */
    public BleBroadcaster(BluetoothAdapter adapter, RequirementDispatcher featureChecker) {
        this.listeners = new ArrayList<>();
        this.adapter = adapter;
        this.featureChecker = featureChecker;
        initialized = false;
        canAdvertise = false;
        handler = new Handler();
        advertising = false;
        settings = buildAdvertiseSettings();
        state = 2;
    }

    private AdvertiseData buildAdvertiseData(int manufacturerId, byte [] mesData) {
        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        dataBuilder.setIncludeDeviceName(false);
        dataBuilder.setIncludeTxPowerLevel(false);
        dataBuilder.addManufacturerData(manufacturerId, mesData);
        return dataBuilder.build();
    }

    private AdvertiseSettings buildAdvertiseSettings() {
        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        settingsBuilder.setConnectable(false);
        // A platform timeout of 0 means no time limit, so stopping after timeoutMs relies entirely
        // on the handler-posted stopTask.
        settingsBuilder.setTimeout(0);
        return settingsBuilder.build();
    }

    /**
     * Returns 2 when requirement 4 is not met, 1 when the adapter has no LE advertiser, and 3 when
     * advertising is possible. These match the codes described on the state field.
     */
    private int queryBroadcastState() {
        if (!featureChecker.isMet(4))
            return 2;
        if (adapter.getBluetoothLeAdvertiser() == null)
            return 1;
        return 3;
    }

    private void onTimeout() {
        Log.d(TAG, "Stop broadcast by timeout");
        stopBroadcast();
    }

    /**
     * If a listener adds or removes a listener during this loop, the
     * ConcurrentModificationException ends the loop, and the remaining listeners miss this event.
     * The same applies to the two helpers below.
     */
    private void notifyError(int errorCode) {
        try {
            for (BroadcastListener listener : listeners)
                listener.onError(errorCode);
        } catch (ConcurrentModificationException cme) {
            // Nothing to do there
        }
    }

    private void notifyStopped() {
        try {
            for (BroadcastListener listener : listeners)
                listener.onStopped();
        } catch (ConcurrentModificationException cme) {
            // Nothing to do there
        }
    }

    private void notifyState(int state) {
        try {
            for (BroadcastListener listener: listeners)
                listener.onStateChanged(state);
        } catch (ConcurrentModificationException cme) {
            // Nothing to do there
        }
    }

    @Override
    public boolean initialize() {
        // After one successful call the result is cached. A call that returned false stores
        // nothing, so the next call queries support again.
        if (initialized)
            return true;

        state = queryBroadcastState();
        Log.i(TAG, String.format("Init. phone broadcast support: %d", state));
        notifyState(state);

        // State 1 still counts as initialized and returns true, but canAdvertise stays false, so
        // startBroadcast returns early.
        if (state == 2)
            return false;

        initialized = true;
        canAdvertise = state == 3;

        return true;
    }

    @Override
    public void removeListener(BroadcastListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void startBroadcast(BroadcastData data) {
        // A call made while advertising, or before initialize found an advertiser, is dropped
        // without any listener call.
        if (advertising || !canAdvertise)
            return;

        Log.d(TAG, "Start broadcast");
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();

        if (advertiser == null) {
            Log.w(TAG, "LE advertiser is null on broadcast start");
            notifyError(-2);
            return;
        }

        int manufacturerId = data.getManufacturerId();
        // getEncryptedPayload builds a new packet on each start, with a fresh timestamp. A null
        // result here means the payload could not be built, and listeners are told with error -1.
        byte [] encryptedPayload = data.getEncryptedPayload();

        if (encryptedPayload == null) {
            Log.w(TAG, "Broadcast message data doesn't exist");
            notifyError(-1);
            return;
        }

        AdvertiseData advertiseData = buildAdvertiseData(manufacturerId, encryptedPayload);


        advertiser.startAdvertising(settings, advertiseData, callback);
    }

    @Override
    public void stopBroadcast() {
        // Returns at once unless onStartSuccess has run since the last stop.
        if (!advertising)
            return;

        Log.d(TAG, "Stop broadcast");
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();

        if (advertiser == null){
            Log.w(TAG, "LE advertiser is null on broadcast stop");
            return;
        }

        advertiser.stopAdvertising(callback);
        advertising = false;
        // Cancels the pending stopTask when the stop comes from outside, so a later broadcast is
        // not cut short by an old timeout.
        handler.removeCallbacks(stopTask);

        notifyStopped();
    }

    @Override
    public void addListener(BroadcastListener listener) {
        listeners.add(listener);
    }
}
