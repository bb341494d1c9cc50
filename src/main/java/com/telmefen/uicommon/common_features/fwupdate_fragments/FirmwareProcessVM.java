/*
 * Runs a firmware update through UpdateProcessor for the device behind a DeviceConnection, and
 * passes stage changes and errors on to the listener given to start(). start() resets the stage
 * labels, installs internalListener and then picks a path. On Bluetooth LE, ADM35 and
 * ADM31_RECORDER have their archive extracted; when it holds bl.zip, the bootloader file goes
 * first and fw.zip follows once the bootloader pass reports SUCCESS. Other BLE models and other
 * transports send the chosen file directly. useBootloader and firmwareFile carry the two-pass
 * state from loadUpdateFiles into the listener, and failWithError notifies the listener, cancels,
 * resets and disconnects.
 */
package com.telmefen.uicommon.common_features.fwupdate_fragments;

import android.app.Application;
import android.util.Log;

import team.rapo.configurator.R;

import java.io.File;
import java.io.IOException;

import app.ui.base.BaseViewModel;

import device.connection.DeviceConnection;

import device.model.AdmDevice;

import device.model.AdmModel;

import app.transport.TransportType;

import archive.ArchiveExtractor;

import storage.StorageUtils;

import firmwarefile.FirmwareFileInfo;

import firmwareupdate.UpdateProcessor;
import firmwareupdate.UpdateStage;
import firmwareupdate.UpdateListener;

public class FirmwareProcessVM extends BaseViewModel {

    protected final UpdateProcessor updateManager;
    protected final DeviceConnection deviceSession;
    protected final String deviceId;
    /**
     * The caller's listener, null until start() sets it; internalListener forwards to it only when
     * it is non-null.
     */
    protected firmwareupdate.UpdateListener callback;
    protected final UpdateListener internalListener;
    /**
     * The fw.zip file to send after the bootloader pass; null when no bootloader pass is planned.
     */
    protected FirmwareFileInfo firmwareFile;
    /**
     * True while the bootloader file is being sent; only then does internalListener relabel stages
     * and handle SUCCESS and ERROR itself.
     */
    protected boolean useBootloader = false;
    protected boolean finished = false;
    /**
     * Set by requestStart so that finishUpdate leaves open the connection that requestStart
     * opened.
     */
    protected boolean commandSent = false;
    /**
     * Gates requestStart; start() sets it from the device model on Bluetooth LE only.
     */
    protected boolean commandEnabled = false;

    public FirmwareProcessVM(Application application, UpdateProcessor updateManager, DeviceConnection deviceSession) {
        super(application);
        this.updateManager = updateManager;
        this.deviceSession = deviceSession;
        // Captured once; every update start and every requestStart connect targets this address.
        deviceId = deviceSession.getAddress();

        internalListener = new UpdateListener() {
            @Override
            public void onStageChanged(UpdateStage stage, int progress) {
                // Only the bootloader pass is intercepted; during the firmware pass every stage
                // goes straight to the callback.
                if(useBootloader) {
                    switch (stage) {
                        // Labels are set on the shared enum constants, so they stay changed until
                        // UpdateStage.resetLabels() runs.
                        case START:case DEVICE_CONNECTION:
                               stage.setStringId(R.string.fwupdate_inprogress);
                            break;
                        case STARTED:
                            stage.setStringId(R.string.fwupdate_waiting_for_patch);
                            break;
                        case COMPLETION:
                            stage.setStringId(R.string.fwupdate_patch_completed);
                            break;
                        // The bootloader SUCCESS is not passed on: the callback instead sees START
                        // with the firmware label, while fw.zip is sent as a second, authenticated
                        // pass.
                        case SUCCESS: // bootloader finished, go to firmware
                            useBootloader = false;
                            // The firmware pass shows the stages' own labels again.
                            UpdateStage.resetLabels();
                            stage = UpdateStage.START;
                            stage.setStringId(R.string.fwupdate_firmware_inprogress);
                            updateManager.setFileInfo(firmwareFile); // set this file to be sent
                            startUpdate(true); // send new file
                            break;
                        case ERROR:
                            // ERROR with progress 1029 sends fw.zip anyway instead of failing;
                            // neither ERROR branch forwards the ERROR stage to the callback.
                            if(progress == 1029) {
                                // recover flow!
                                useBootloader = false;
                                UpdateStage.resetLabels();
                                updateManager.setFileInfo(firmwareFile); // set this file to be sent
                                startUpdate(true); // send new file
                                return;
                            }
                            // Any other bootloader error becomes error code 1 through onError,
                            // which calls failWithError.
                            onError(1);
                            return;
                    }
                }
                // Stages that arrive before start() has set a callback are dropped.
                if(callback != null)
                    callback.onStageChanged(stage, progress);
            }

            @Override
            public void onError(int errorCode) {
                failWithError(errorCode);
            }
        };
    }

    /**
     * Needs fw.zip plus bl.zip or blf.zip in the folder, otherwise error 9. With fw.zip and bl.zip
     * the bootloader goes first and fw.zip waits in firmwareFile; with fw.zip and only blf.zip,
     * fw.zip is sent at once with no second pass. blf.zip is only checked for presence here.
     */
    private void loadUpdateFiles(File folder) {
        File fw = new File(folder.getPath()+"/fw.zip");
        File bl = new File(folder.getPath()+"/bl.zip");
        File blf = new File(folder.getPath()+"/blf.zip");
        Log.d("FirmwareProcessVM", "Update files: \n FW="+fw.exists()+"\n BL="+bl.exists()+"\n BLF="+blf.exists());
        if(!(fw.exists() && (blf.exists() || bl.exists()))) {
            failWithError(9);
        } else {
            useBootloader = bl.exists();
            updateManager.setFileInfo(useBootloader ? new FirmwareFileInfo(bl.getPath()) : new FirmwareFileInfo(fw.getPath()));
            firmwareFile = useBootloader ? new FirmwareFileInfo(fw.getPath()) : null;
            // Both cases start with auth on.
            startUpdate(true);
        }
    }

    /**
     * Extracts the chosen archive into /updates/TMP and hands the folder to loadUpdateFiles. A
     * missing storage directory or an IOException from extraction ends with error 9, the same code
     * used when update files are missing.
     */
    protected void processFirmware(FirmwareFileInfo fw) {
        File processingFolder = StorageUtils.getDirectory("/updates/TMP");
        try {
            if (processingFolder == null)
                throw new IOException("Cannot create update DIR");
            ArchiveExtractor.extract(fw, processingFolder, folder -> loadUpdateFiles(folder));
        } catch (IOException e) {
            e.printStackTrace();
            failWithError(9);
        }
    }

    public void start(UpdateListener listener) {
        // A bootloader pass of an earlier update may have relabelled the stages.
        UpdateStage.resetLabels();
        // Clears the flag from an earlier run, so finishUpdate disconnects again unless
        // requestStart is called.
        commandSent = false;
        callback = listener;
        updateManager.setListener(internalListener);
        // Off Bluetooth LE, commandEnabled keeps its value (false unless an earlier start set it)
        // and the file is sent without auth.
        if(deviceSession.getEventSource().equals(TransportType.BTLowEnergy)) {
            int code = deviceSession.getDeviceModel().getCode();
            if(code == AdmDevice.ADM35.getCode() || code == AdmDevice.ADM31_RECORDER.getCode()) {
                commandEnabled = true;
                processFirmware(updateManager.getFileInfo());
            } else {
                // On other BLE models requestStart works except for DFU, ADM33_833 and ADM33, and
                // auth follows the model's requiresAuth().
                commandEnabled = (code != AdmDevice.DFU.getCode() && code != AdmDevice.ADM33_833.getCode() && code != AdmDevice.ADM33.getCode());
                startUpdate(deviceSession.getDeviceModel().requiresAuth());
            }
        }
        else {
            startUpdate(false);
        }
    }

    /**
     * Any Throwable from UpdateProcessor.start, not only exceptions, becomes error 1; the third
     * argument is true only for the ADM500 model.
     */
    protected void startUpdate(boolean auth) {
        try {
            updateManager.start(deviceId, auth, deviceSession.getDeviceModel().equals(AdmModel.ADM500));
        }catch(Throwable e) {
            failWithError(1);
        }
    }

    /**
     * Does nothing unless start() enabled commands; otherwise connects to the same address with
     * the session's stored encryption key.
     */
    public void requestStart() {
        if(!commandEnabled)
            return;
        commandSent = true;
        deviceSession.connect(deviceId, deviceSession.getEncryptionKey(),34,0);
    }

    /**
     * Cancel and reset always run; the connection is closed only when requestStart has not been
     * used.
     */
    public void finishUpdate() {
            updateManager.cancel();
            updateManager.reset();
            if(!commandSent)
                disconnect();
    }

    @Override
    protected void onStart() {

    }

    /**
     * Guarded, so repeated teardown calls only disconnect a session that is still connected.
     */
    public void disconnect() {
        if(deviceSession.isConnected())
            deviceSession.disconnect();
    }

    /**
     * The callback hears the error before the processor is cancelled and reset and the device is
     * disconnected; with no callback set, the teardown still runs.
     */
    protected void failWithError(int code) {
        if(callback != null)
            callback.onError(code);
        updateManager.cancel();
        updateManager.reset();
        disconnect();
    }

    public boolean isCommandEnabled() {
        return commandEnabled;
    }
}
