/*
 * Backs the firmware selection screen by publishing a SelectionState and a version header through
 * LiveData. It remembers one firmware source, either a name or a content Uri, which startUpdate
 * hands to UpdateProcessor as a FirmwareFileInfo. Models that require auth get a status that
 * compares the stored newest version with the device's model code, shows the last check time and
 * allows a new check after one day; other models pick a file or a named source. observeState
 * starts UpdateChecker, and each result it reports refreshes the status and stops the checker.
 * onStart fills in the header and the status.
 */
package com.telmefen.uicommon.common_features.fwupdate_fragments;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import team.rapo.configurator.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.base.BaseViewModel;

import app.fwupdate.SelectionState;

import device.connection.DeviceConnection;

import device.model.DeviceModel;

import app.firmware.update.UpdateChecker;

import firmwarefile.FirmwareFileInfo;
import firmwarefile.FirmwareStore;

import firmwareupdate.UpdateProcessor;

public class FirmwareSelectionVM  extends BaseViewModel {

    protected final UpdateProcessor updateManager;
    protected final UpdateChecker updateTracker;
    protected final DeviceConnection deviceSession;
    /**
     * Empty state shown until refreshStatus or a selection replaces it; observeState puts it back.
     */
    private final SelectionState idleState = new SelectionState();
    private final MutableLiveData<String> deviceInfoText = new MutableLiveData<>();
    private final MutableLiveData<SelectionState> stateLiveData = new MutableLiveData<>(idleState);
    /**
     * selectedName and selectedUri hold the source for buildFirmwareSource. Each selection setter
     * clears the other, and refreshStatus sets the name of the newest stored firmware.
     */
    private String selectedName;
    private Uri selectedUri;

    public FirmwareSelectionVM(Application application, DeviceConnection deviceSession, UpdateProcessor updateManager, UpdateChecker updateTracker) {
        super(application);
        this.deviceSession = deviceSession;
        this.updateManager = updateManager;
        this.updateTracker = updateTracker;
    }

    /**
     * Reads this model's last check time from the preference store chosen by isSupported();
     * refreshStatus treats null as never checked.
     */
    private Long readLastCheckTime() throws IOException {
        return FirmwareStore.prefsFor(deviceSession.getDeviceModel().isSupported()).get(deviceSession.getDeviceModel());
    }

    /**
     * Joins the localized label, a colon and a newline to the time, which is shown as weekday,
     * day, month name, year and 24-hour time in the default locale and time zone, with a trailing
     * space.
     */
    private String formatTimestamp(long ts) {
        String template = resolveString(R.string.fwupdate_last_check);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy, HH:mm ", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return  template + ":\n" + sdf.format(new Date(ts));
    }

    private String resolveString(int stringId) {
        return getApplication().getString(stringId);
    }

    /**
     * For auth models, a stored version of -1 gives "data unavailable", and a stored version not
     * above the device's code gives "up to date". A higher version is shown in hex and enables its
     * download by name; for example, stored 0x1A against device 0x19 shows 1A.
     */
    private void refreshStatus() {
            if(deviceSession.getDeviceModel().requiresAuth()) {
                int lastVersion = FirmwareStore.getInstalledVersion(deviceSession.getDeviceModel());
                int deviceFirmware = deviceSession.getModelCode();
                String statusMessage;
                boolean downloadEnabled = false;
                if(lastVersion == -1) {
                    statusMessage = resolveString(R.string.fwupdate_data_unavailable);
                } else {
                    if(lastVersion <= deviceFirmware) {
                        statusMessage = resolveString(R.string.fwupdate_uptodate);
                    } else {
                        // Two-digit uppercase hex, so 5 becomes 05 and 26 becomes 1A.
                        String ver = String.format(Locale.ENGLISH,"%02X",lastVersion);
                        statusMessage = String.format(Locale.ENGLISH,resolveString(R.string.fwupdate_available), ver);
                        downloadEnabled = true;
                        selectedName = FirmwareStore.getFirmwareName(deviceSession.getDeviceModel(), lastVersion);
                        selectedUri = null;
                    }
                }
                Long lastCheckTime = null;
                // A failed read leaves the time null, which is handled like a check that never
                // happened.
                try {
                    lastCheckTime = readLastCheckTime();
                }catch(IOException e) { }
                String lastCheckMessage;
                boolean checkEnabled;
                // No recorded check enables checking. Otherwise checking is allowed again only
                // after more than 86,400,000 ms have passed, so a check 25 hours ago enables it
                // and one 23 hours ago does not.
                if(lastCheckTime == null) {
                    lastCheckMessage = resolveString(R.string.fwupdate_check_never_done);
                    checkEnabled = true;
                } else {
                    lastCheckMessage = formatTimestamp(lastCheckTime);
                    // time check
                    checkEnabled = System.currentTimeMillis() - lastCheckTime > (1000 * 3600 * 24); // 1 day
                }
                stateLiveData.setValue(new SelectionState(statusMessage, lastCheckMessage, downloadEnabled, checkEnabled));
            } else {
                // Models without auth get only a message, with false as the flag.
                stateLiveData.setValue(new SelectionState(resolveString(R.string.fwupdate_unsupported_transport), false));
            }
    }

    /**
     * Only auth models get a header, with the device type and its model code in two-digit hex; for
     * other models deviceInfoText keeps its earlier value.
     */
    private void updateVersionText() {
        if(deviceSession.getDeviceModel().requiresAuth()) {
            String ver = String.format(Locale.ENGLISH,"%02X",deviceSession.getModelCode());
            deviceInfoText.setValue(String.format(resolveString(R.string.firmware_version_format), deviceSession.getDeviceType(), ver));
        }
    }

    /**
     * Runs when UpdateChecker reports a result: the status is re-read from the store and the
     * checker is stopped.
     */
    private void onUpdateDone(boolean error) {
        refreshStatus();
        updateTracker.stop();
    }

    /**
     * For auth models a selection enables download and disables checking; other models get the
     * two-argument state with true.
     */
    private void showSelection(String filename) {
        filename = getApplication().getString(R.string.fwupdate_selected_file, filename);
        if(deviceSession.getDeviceModel().requiresAuth())
            stateLiveData.setValue(new SelectionState(filename, "", true, false));
        else
            stateLiveData.setValue(new SelectionState(filename, true));
    }

    /**
     * Only a Uri selection opens an input stream through the content resolver. A named source, or
     * a Uri that cannot be opened, leaves the stream null, and FirmwareFileInfo gets the name, Uri
     * and stream as they are.
     */
    private FirmwareFileInfo buildFirmwareSource() {
        InputStream firmwareStream = null;
        if (selectedUri != null) {
            try {
                firmwareStream = getApplication().getContentResolver().openInputStream(selectedUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        FirmwareFileInfo firmwareFile =  new FirmwareFileInfo(selectedName, selectedUri, firmwareStream);
        return firmwareFile;
    }
    public MutableLiveData<SelectionState> getState() {
        return stateLiveData;
    }

    /**
     * A file must be chosen exactly for models without auth, the same split used by refreshStatus
     * and showSelection.
     */
    public boolean needsFileSelection() {
        return !deviceSession.getDeviceModel().requiresAuth();
    }

    /**
     * A null or empty display name shows the source prompt instead.
     */
    public void selectSource(String src, String displayName) {
        this.selectedName = src;
        selectedUri = null;
        if(displayName == null || displayName.isEmpty())
            displayName = resolveString(R.string.fwupdate_source_prompt);
        showSelection(displayName);
    }

    /**
     * Shows the Uri's last path segment as the file name.
     */
    public void selectFile(Uri uri) {
        selectedUri = uri;
        selectedName = null;
        showSelection(uri.getLastPathSegment());
    }

    /**
     * Resets the screen to the idle state, starts UpdateChecker for this model and ties its
     * results to the owner's lifecycle.
     */
    public void observeState(LifecycleOwner owner) {
        stateLiveData.setValue(idleState);
        DeviceModel model = deviceSession.getDeviceModel();
        updateTracker.start(true, model.isSupported(), model);
        updateTracker.observe(owner, this::onUpdateDone);
    }

    /**
     * Only stores the chosen source in UpdateProcessor; no transfer starts here.
     */
    public void startUpdate() {
        updateManager.setFileInfo(buildFirmwareSource());
    }

    @Override
    protected void onStart() { // update header
        updateVersionText();
        refreshStatus();
    }

    public boolean isConnected() {
        return deviceSession.isConnected();
    }
    public void disconnect() {
        deviceSession.disconnect();
    }

    public MutableLiveData<String> getDeviceInfoText() {return deviceInfoText;}
}
