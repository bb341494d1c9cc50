/*
 * Runs Bluetooth device discovery and connection for the scan screen and publishes the results
 * through LiveData. onStart registers broadcast receivers, loads remembered credentials, attaches
 * as requirement listener and starts a scan; onCleared undoes these steps. Found devices are
 * filtered by name and device class before being posted to deviceFound, and requirement changes
 * restart or stop scanning. Connection events from the current connection host are forwarded to
 * events and mapped onto scanStatus. Credentials typed by the user can be remembered in a string
 * set in default shared preferences and forgotten again.
 */
package team.rapo.configurator.fragments.scan_fragments.view_models;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import app.ble.ConnectionState;
import app.ble.ConnectionStateListener;
import app.btconnection.BtConnectionHost;
import app.tracker.TextIconItem;
import app.ui.base.BaseViewModel;

import events.ConnectionEvent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;

import status.ScanStatus;

import team.rapo.configurator.R;

import androidx.collection.ArraySet;

import app.requirement.core.ActivityViewHolder;
import app.requirement.core.CardModel;
import app.requirement.core.RequirementListener;

public class ScanViewModel extends BaseViewModel implements RequirementListener, ConnectionStateListener {

    protected final BluetoothAdapter bluetoothAdapter;
    protected final ActivityViewHolder requirements;
    protected final BtConnectionHost defaultConnection;
    protected final BtConnectionHost alternateConnection;
    /**
     * Set to defaultConnection by connectDevice or to alternateConnection by connectToDevice. The
     * model observes the current host, and the previous one is unregistered before a switch.
     */
    protected BtConnectionHost currentConnection;
    private final MutableLiveData<Boolean> discovering;
    private final MutableLiveData<Boolean> connected;
    private final MutableLiveData<ConnectionEvent> events;
    private final MutableLiveData<ScanStatus> scanStatus;
    /**
     * Holds code 678 with no device each time startScan runs, then code 677 with each matching
     * device found.
     */
    private final MutableLiveData<Pair<Integer, BluetoothDevice>> deviceFound;
    private final MutableLiveData<Set<TextIconItem>> rememberedCredentials;

    public ScanViewModel(Application application,
                         BtConnectionHost defaultConnection,
                         BtConnectionHost alternateConnection,
                         ActivityViewHolder requirements,
                         BluetoothAdapter bluetoothAdapter) {
        super(application);
        this.discovering = new MutableLiveData<>(false);
        this.connected = new MutableLiveData<>();
        this.events = new MutableLiveData<>();
        this.scanStatus = new MutableLiveData<>();
        this.deviceFound = new MutableLiveData<>();
        this.rememberedCredentials = new MutableLiveData<>();
        this.defaultConnection = defaultConnection;
        this.alternateConnection = alternateConnection;
        this.requirements = requirements;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    /**
     * Save mode in preferences selects connection mode 33, otherwise 34. The model registers as
     * observer before connecting so that no state change from this attempt is missed.
     */
    private void connect(String address, String assistantPassword) {
        String prefName = getApplication().getString(R.string.save_mode_key);
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplication().getBaseContext());
        boolean saveMode = preferences.getBoolean(prefName, false);
        int mode;
        if (saveMode)
            mode = 33;
        else
            mode = 34;
        currentConnection.addObserver(this);
        currentConnection.connect(address, assistantPassword, mode, 0);
    }

    private void loadRememberedCredentials(){
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplication().getBaseContext());
        // A missing key yields an empty set, so nothing is remembered on first run.
        Set<String> rawCredentials = preferences.getStringSet("REMEMBER_CREDENTIALS", new ArraySet<>(0));
        Set<TextIconItem> credentials = new ArraySet<>(rawCredentials.size());
        for (String credential: rawCredentials)
            credentials.add(new TextIconItem(credential));
        rememberedCredentials.setValue(credentials);
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Found devices and discovery start/finish broadcasts go to separate receivers, both
        // registered on the application context and removed in onCleared.
        getApplication().registerReceiver(deviceReceiver, filter);
        filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        getApplication().registerReceiver(discoveryReceiver, filter);
    }

    private void unregisterReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onCleared runs without a prior onStart. Each call is
        // guarded on its own, so one failure does not skip the other.
        try {
            getApplication().unregisterReceiver(discoveryReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            getApplication().unregisterReceiver(deviceReceiver);
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }

    private void rememberCredential(String credential){
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(getApplication().getBaseContext());
        Set<String> rawCredentials = preferences.getStringSet("REMEMBER_CREDENTIALS", new ArraySet<>(0));
        // The set returned by getStringSet must not be modified in place, so it is copied first.
        // An already remembered credential makes add return false, and then nothing is written or
        // published.
        Set<String> credentials = new ArraySet<>(rawCredentials);
        boolean changed = credentials.add(credential);
        if (changed){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet("REMEMBER_CREDENTIALS", credentials);
            editor.apply();
            Set<TextIconItem> credentialsCards = new ArraySet<>(credentials.size());
            for (String cardText: credentials)
                credentialsCards.add(new TextIconItem(cardText));
            rememberedCredentials.setValue(credentialsCards);
        }
    }

    private boolean isAdmDevice(BluetoothDevice device) {
        // A null name never matches. Otherwise the upper-cased name must contain one of the three
        // ADM markers, so adm500-x becomes ADM500-X and matches, and then the major device class
        // must equal 512.
        String name = device.getName();
        int class_ = -1;
        boolean isADMDevice = false;
        if (name != null) {
            name = name.toUpperCase();
            isADMDevice = name.contains("ADM007")
                    || name.contains("ADM333")
                    || name.contains("ADM500");
            if (isADMDevice) {
                BluetoothClass class_class = device.getBluetoothClass();
                class_ = class_class.getMajorDeviceClass();
                android.util.Log.d("BT_SCAN", "Device found. Name: " + name
                        + ". MajorDeviceClass: " + class_);
                isADMDevice = class_ == 512;
            }
        }
        return isADMDevice;
    }

    public boolean isValidCredential(String credential){
        // Rejects spaces, commas and any non-ASCII character: AB12 passes, while AB 12 and AB,12
        // fail. An empty string passes, since it contains neither and encodes trivially.
        boolean isNotValid = credential.contains(" ") || credential.contains(",");
        boolean isValid = StandardCharsets.US_ASCII.newEncoder().canEncode(credential) && !isNotValid;
        return isValid;
    }

    public void disconnect(){
        if (currentConnection != null)
            currentConnection.disconnect();
    }

    public void connectDevice(String address, String assistantPassword, boolean remember) {
        String trimmedAddress = address.trim();
        // The trimmed address must be exactly 15 characters. Anything else only shows an error
        // message and leaves the current connection untouched.
        if (trimmedAddress.length() != 15) {
            showMessage(R.string.incorrect_value);
        } else {
            if (currentConnection != null)
                currentConnection.removeObserver(this);
            currentConnection = this.defaultConnection;
            // Discovery is stopped before connecting, but only when requirement 32 is met.
            if (requirements.isMet(32))
                bluetoothAdapter.cancelDiscovery();
            // The credential is remembered as entered, untrimmed
            if (remember)
                rememberCredential(address);
            // An empty password is sent as 0, the same value connectToDevice always uses.
            if (assistantPassword.isEmpty())
                assistantPassword = "0";
            connect(trimmedAddress, assistantPassword);
        }
    }

    public void forgetCredential(TextIconItem credential){
        Set<TextIconItem> rememberCards = rememberedCredentials.getValue();
        // The published set is edited in place and set again so observers are notified. The stored
        // string set is copied, the card's text is removed from the copy, and the copy is written
        // back.
        if (rememberCards != null && rememberCards.remove(credential)){
            rememberedCredentials.setValue(rememberCards);

            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(getApplication().getBaseContext());
            Set<String> rawCredentials = preferences.getStringSet("REMEMBER_CREDENTIALS", new ArraySet<>(0));
            Set<String> credentials = new ArraySet<>(rawCredentials);
            credentials.remove(credential.getText());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet("REMEMBER_CREDENTIALS", credentials);
            editor.apply();
        }
    }

    public void connectToDevice(BluetoothDevice device) {
        if (currentConnection != null)
            currentConnection.removeObserver(this);
        currentConnection = alternateConnection;
        if (requirements.isMet(32))
            bluetoothAdapter.cancelDiscovery();
        // Devices picked from the scan go through alternateConnection with password 0, unlike
        // typed addresses, which use defaultConnection.
        connect(device.getAddress(), "0");
    }

    public MutableLiveData<ConnectionEvent> getEventsLive() {
        return events;
    }

    public MutableLiveData<Pair<Integer, BluetoothDevice>> getDeviceFoundLiveData() {
        return deviceFound;
    }

    /**
     * Returns live data indicating whether the discovery process is active.
     *
     * @return The discovering live data.
     */
    public MutableLiveData<Boolean> getDiscoveringLiveData() {
        return discovering;
    }

    public MutableLiveData<Boolean> getConnectedLive() {
        return connected;
    }

    public MutableLiveData<ScanStatus> getScanStatusLive() {
        return scanStatus;
    }

    public MutableLiveData<Set<TextIconItem>> getRememberedCredentialsLive() {
        return rememberedCredentials;
    }

    public void startScan() {
        ArrayList scanScope = new ArrayList<>();
        // checkAll is given an empty list. Its result is published on connected, so that value
        // tracks the requirement check rather than any connection state.
        boolean requirementsMet = requirements.checkAll(scanScope);
        connected.setValue(requirementsMet);
        // Posted on every call, whether or not discovery then starts.
        deviceFound.setValue(new Pair<>(678, null));
        if (!requirementsMet){
            boolean hasBluetoothPermission = requirements.isMet(32);
            if (hasBluetoothPermission)
                bluetoothAdapter.cancelDiscovery();
        } else {
            // A running discovery is cancelled first so startDiscovery begins a new one; its
            // boolean result is only logged.
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();
            boolean discoveringStarted = bluetoothAdapter.startDiscovery();
            Log.d("TAG", "StartDiscovery: " + discoveringStarted);
        }
    }


    public void sendMessage(String content) {
        if (currentConnection != null) {
            // Does nothing until connectDevice or connectToDevice has chosen a host.
            currentConnection.openDevice(content);
        }
    }

    @Override
    public void onStateChanged(CardModel card, boolean connected) {
        //Disconnect the previous connection
        if (card.getType() == 4 && !connected && currentConnection != null) {
            currentConnection.disconnect();
        }
        if (!connected) {
            boolean hasBluetoothPermission = requirements.isMet(32);
            if (hasBluetoothPermission)
                bluetoothAdapter.cancelDiscovery();
            this.connected.setValue(false);
        } else {
            // startScan rechecks every requirement, so one card becoming met does not by itself
            // start discovery.
            startScan();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.e("ScanViewModel", "OnCleared");
        // Teardown mirrors onStart: receivers, discovery, the requirement listener and the
        // connection observer are all released.
        unregisterReceivers();
        if (requirements.isMet(32))
            bluetoothAdapter.cancelDiscovery();
        requirements.detach(this);
        if (currentConnection != null)
            currentConnection.removeObserver(this);
    }

    @Override
    public void onStart() {
        registerReceivers();
        loadRememberedCredentials();
        requirements.attach(this);
        startScan();
    }

    // This is connection service listener
    @Override
    public void onConnectionStateChanged(ConnectionState state, int subState, Throwable throwable) {
        events.setValue(new ConnectionEvent(state, subState, throwable));
        // Every event is forwarded. Only the two start states and the two reading states also
        // update scanStatus, with stage 0 and 2 respectively, passing the substate through.
        if (state == ConnectionState.START_READING_STATE) {
            scanStatus.setValue(new ScanStatus(0, subState));
        } else if (state == ConnectionState.START_READING_CONFIGS) {
            scanStatus.setValue(new ScanStatus(0, subState));
        } else if (state == ConnectionState.READING_STATE) {
            scanStatus.setValue(new ScanStatus(2, subState));
        } else if (state == ConnectionState.READING_CONFIGS) {
            scanStatus.setValue(new ScanStatus(2, subState));
        }
    }

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Mirrors the adapter's discovery start and finish broadcasts into discovering, which
            // starts as false.
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                discovering.setValue(false);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                discovering.setValue(true);
            }
        }
    };

    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only devices that pass isAdmDevice are posted, each with code 677; a missing
                // device extra is ignored.
                if (device != null && isAdmDevice(device))
                    deviceFound.setValue(new Pair<>(677, device));
            }
        }
    };
}
