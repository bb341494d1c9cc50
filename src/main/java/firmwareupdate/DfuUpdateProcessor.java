/*
 * Runs a firmware update through the DFU library and reports progress to an UpdateListener as
 * UpdateStage values and numeric error codes. start reads and clears the stored file info. It then
 * either launches the DFU service at once or, when a scan is needed, raises the last byte of the
 * address, asks the connection to enter the bootloader, and scans for a DFU-type device whose name
 * equals that address. It restores the previous scan filters before launching. setListener
 * registers the library progress listener and reset unregisters it. controller, targetListener and
 * restoreScan are the state cancel uses to stop whichever phase is running.
 */
package firmwareupdate;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.ble.ManagedConnection;

import adm.device.AdmDecoderBase;

import device.model.AdmDevice;

import firmwarefile.FirmwareFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import no.nordicsemi.android.dfu.DfuController;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import app.ble.scan.ScanListener;
import app.ble.scan.Scanner;

import androidx.collection.ArraySet;

import io.reactivex.observers.DisposableCompletableObserver;

public class DfuUpdateProcessor implements UpdateProcessor {

    private static final String LOG_TAG = "FWUPD_DFU_PROCESSOR";

    private final Context context;
    private final Scanner deviceManager;
    private final ManagedConnection deviceRepository;

    /**
     * Receives stage changes and error codes. It may be null, so each report checks it first.
     */
    private UpdateListener listener;
    /**
     * Set by a successful launchDfuService and cleared by cancel, which aborts through it.
     */
    private DfuController controller;

    /**
     * Consumed by start, which clears it, so each update needs a fresh setFileInfo.
     */
    private FirmwareFileInfo fileInfo;

    // The scan for the bootloader device while it runs, and how to restore the scan filters.
    private ScanListener targetListener;
    private Runnable restoreScan;

    public DfuUpdateProcessor(Context context, Scanner deviceManager, ManagedConnection deviceRepository) {
        this.context = context;
        this.deviceManager = deviceManager;
        this.deviceRepository = deviceRepository;
    }

    @Override
    public void reset() {
        // After this, library events no longer reach any listener, and with the field cleared,
        // start's error reports are dropped too.
        DfuServiceListenerHelper.unregisterProgressListener(context, progressListener);
        listener = null;
    }

    @Override
    public void cancel() {
        // Aborts the service from the last successful launch, if there was one.
        if (controller != null) {
            controller.abort();
            controller = null;
            Log.d(LOG_TAG, "Update process stopped");
        }
        // A scan still looking for the bootloader device stops, so it can launch no update.
        if (targetListener != null) {
            deviceManager.removeListener(targetListener);
            targetListener = null;
            // scanForTarget sets restoreScan before targetListener, so it is non-null here. It
            // reapplies the filters saved before the bootloader scan.
            restoreScan.run();
        }
    }

    @Override
    public void setFileInfo(FirmwareFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public FirmwareFileInfo getFileInfo() {
        return this.fileInfo;
    }

    @Override
    public void setListener(UpdateListener listener) {
        this.listener = listener;
        // Library progress events reach the listener only after this registration, and reset
        // undoes it.
        DfuServiceListenerHelper.registerProgressListener(context, progressListener);
    }

    @Override
    public void start(String deviceAddress, boolean scanNeeded, boolean startFast) {

        if (this.fileInfo == null) {
            if (listener != null) listener.onError(4);
            return;
        }

        logFirmwarePath(fileInfo);
        Uri uri = fileInfo.getUri();
        String path = fileInfo.getPath();
        // Cleared before the checks below, so a retry after any failure needs setFileInfo again.
        fileInfo = null;

        if (uri == null && path == null) {
            if (listener != null) listener.onError(5);
            return;
        }

        if (scanNeeded) {
            // The scan looks for the device under the address with its last byte raised by one,
            // e.g. "AA:BB:CC:DD:EE:0F" becomes "AA:BB:CC:DD:EE:10". A malformed address becomes
            // null and fails below with code 6.
            deviceAddress = incrementAddress(deviceAddress);
        }

        Log.d(LOG_TAG, String.format("Device DFU address: '%s'", deviceAddress == null ? "N/A" : deviceAddress));
        if (deviceAddress == null) {
            if (listener != null) listener.onError(6);
            return;
        }

        if (scanNeeded) {
            scheduleUpdate(deviceAddress, uri, path);
        } else {
            launchDfuService(deviceAddress, uri, path);
        }

    }

    /**
     * The scan starts only after enterBootloader completes. A failure there reports error 153 and
     * starts no scan. Each observer disposes itself after it runs.
     */
    protected void scheduleUpdate(final String dfuDeviceAddress, final Uri dfuUri, final String dfuPath) {
        deviceRepository
                .enterBootloader()
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        scanAndUpdate(DfuUpdateProcessor.this, dfuDeviceAddress, dfuUri, dfuPath);
                        dispose();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getListener(DfuUpdateProcessor.this) != null) {
                            getListener(DfuUpdateProcessor.this).onError(153);
                        }
                        dispose();
                    }
                });
    }

    /**
     * Falls back from the path to the URI and then to "N/A". It only reads the info, which start
     * clears right after.
     */
    private void logFirmwarePath(FirmwareFileInfo fileInfo) {
        String path = fileInfo.getPath();
        if (path == null) {
            Uri uri = fileInfo.getUri();
            if (uri == null) {
                path = "N/A";
            } else {
                path = uri.toString();
            }
        }
        Log.d(LOG_TAG, String.format("Firmware file path: '%s'", path));
    }

    /**
     * Expects the 17-character colon form after trimming; any other length gives null. Only the
     * last byte changes, wrapping without carry, so "AA:BB:CC:DD:EE:FF" becomes
     * "AA:BB:CC:DD:EE:00", and the result is always upper case. A non-hex last part makes parseInt
     * throw NumberFormatException.
     */
    private String incrementAddress(String bleAddress) {
        if (bleAddress == null) return null;
        String address = bleAddress.trim();
        if (address.length() != 17) return null;

        int offset = address.lastIndexOf(":") + 1;
        // Rejects a one-character final part, e.g. "AA:BB:CC:DD:EEE:F" gives offset 16 with length
        // 17.
        if (offset >= address.length() - 1) return null;

        String lastPart = address.substring(offset);
        int lastByte = Integer.parseInt(lastPart, 16);
        lastByte = ((lastByte + 1) & 0xFF);
        lastPart = String.format("%02X", lastByte);

        return address.substring(0, offset) + lastPart;
    }

    /**
     * The field is read once into a local, so the null check and the call see the same listener.
     */
    private void notifyListener(UpdateStage stage, int progress) {
        UpdateListener listener = this.listener;
        if(listener != null) {
            listener.onStageChanged(stage, progress);
        }
    }

    /**
     * Maps library callbacks to stages. Starting becomes START, started becomes STARTED, and
     * progress becomes PROCESS with the percent. Disconnecting becomes COMPLETION, completed
     * becomes SUCCESS, aborted becomes ABORTED, and an error becomes ERROR with the library error
     * code. The other callbacks only log.
     */
    private final DfuProgressListener progressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnected(String deviceAddress) {
            super.onDeviceConnected(deviceAddress);
            Log.d(LOG_TAG, String.format("onDeviceConnected. addr: '%s'", deviceAddress));
        }

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            super.onDeviceConnecting(deviceAddress);
            Log.d(LOG_TAG, String.format("onDeviceConnecting. addr: '%s'", deviceAddress));
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            super.onDeviceDisconnected(deviceAddress);
            Log.d(LOG_TAG, String.format("onDeviceDisconnected. addr: '%s'", deviceAddress));
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            super.onDeviceDisconnecting(deviceAddress);
            Log.d(LOG_TAG, String.format("onDeviceDisconnecting. addr: '%s'", deviceAddress));
            // COMPLETION is reported on each disconnecting event, whatever the outcome so far.
            notifyListener(UpdateStage.COMPLETION, 0);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            super.onDfuAborted(deviceAddress);
            Log.d(LOG_TAG, String.format("onDfuAborted. addr: '%s'", deviceAddress));
            notifyListener(UpdateStage.ABORTED, 0);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            Log.d(LOG_TAG, String.format("onDfuCompleted. addr: '%s'", deviceAddress));
            notifyListener(UpdateStage.SUCCESS, 0);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            super.onDfuProcessStarted(deviceAddress);
            Log.d(LOG_TAG, String.format("onDfuProcessStarted. addr: '%s'", deviceAddress));
            notifyListener(UpdateStage.STARTED, 0);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            super.onDfuProcessStarting(deviceAddress);
            Log.d(LOG_TAG, String.format("onDfuProcessStarting. addr: '%s'", deviceAddress));
            notifyListener(UpdateStage.START, 0);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            super.onEnablingDfuMode(deviceAddress);
            Log.d(LOG_TAG, String.format("onEnablingDfuMode. addr: '%s'", deviceAddress));
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            super.onError(deviceAddress, error, errorType, message);
            Log.d(LOG_TAG, String.format("onError. addr: '%s'. err: %d, errType: %d, msg: '%s'", deviceAddress, error, errorType, message));
            notifyListener(UpdateStage.ERROR, error);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            super.onFirmwareValidating(deviceAddress);
            Log.d(LOG_TAG, String.format("onFirmwareValidating. addr: '%s'", deviceAddress));
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            Log.d(LOG_TAG, String.format("onProgressChanged. addr: '%s'. percent: %d%%, speed: %f, avgSpeed: %f, parts: %d/%d ", deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal));
            notifyListener(UpdateStage.PROCESS, percent);
        }
    };

    /**
     * These static accessors and forwarders let the anonymous observer and scan listener reach
     * private state and methods through an explicit instance.
     */
    static UpdateListener getListener(DfuUpdateProcessor ref) {
        return ref.listener;
    }

    static Scanner getDeviceManager(DfuUpdateProcessor ref) {
        return ref.deviceManager;
    }

    /**
     * Stops the scan before replacing the type, address and RSSI filters, and leaves it stopped.
     */
    private void configureDevice(List types, Set<String> addresses, int rssi) {
        deviceManager.stopScan();
        deviceManager.setDeviceTypeFilters(types);
        deviceManager.setAddressFilters(addresses);
        deviceManager.setRssiFilter(rssi);
    }

    static void configureScan(DfuUpdateProcessor ref,  List types, Set<String> addresses, int rssi) {
        ref.configureDevice(types, addresses, rssi);
    }

    private void scanForTarget(final String deviceAddress, final Uri dfuUri, final String dfuPath) {
        // Copies are taken before the filters are replaced below. restoreScan and a successful
        // match put these copies back.
        final List originalTypes = new ArrayList<>(deviceManager.getDeviceInfos());
        final int originalRssi = deviceManager.getRssiFilter();
        final Set<String> originalAddresses = new ArraySet<>(deviceManager.getAddressFilters());

        restoreScan = () -> configureScan(DfuUpdateProcessor.this, originalTypes, originalAddresses, originalRssi);
        // настроим сканирование
        deviceManager.addListener(targetListener = new ScanListener() {
            @Override
            public void onDeviceDiscovered(int type, AdmDecoderBase device) {
                // Compares the device name, not a hardware address, with the computed address
                // string. Discovery and update events act alike, so whichever arrives first starts
                // the update.
                if (device.getDeviceName().equals(deviceAddress)) {
                    // The listener is removed and the filters restored before launching, so no
                    // further event from this listener can start a second update.
                    DfuUpdateProcessor.getDeviceManager(DfuUpdateProcessor.this).removeListener(this);
                    targetListener = null;
                    configureScan(DfuUpdateProcessor.this, originalTypes, originalAddresses, originalRssi);
                    startDfuService(DfuUpdateProcessor.this, deviceAddress, dfuUri, dfuPath);
                }
            }

            @Override
            public void onDeviceUpdated(int type, AdmDecoderBase device, boolean changedTypeDiscovered) {
                if (device.getDeviceName().equals(deviceAddress)) {
                    DfuUpdateProcessor.getDeviceManager(DfuUpdateProcessor.this).removeListener(this);
                    targetListener = null;
                    configureScan(DfuUpdateProcessor.this, originalTypes, originalAddresses, originalRssi);
                    startDfuService(DfuUpdateProcessor.this, deviceAddress, dfuUri, dfuPath);
                }
            }
        });

        // Narrows the scan to DFU-type devices, with an empty address filter set and an RSSI
        // filter of 120, then starts it. cancel or a match puts the saved filters back.
        List types = new ArrayList<>();
        types.add(AdmDevice.DFU);
        deviceManager.setDeviceTypeFilters(types);
        deviceManager.setAddressFilters(new ArraySet<>());
        deviceManager.setRssiFilter(120);
        deviceManager.startScan();
    }

    static void scanAndUpdate(DfuUpdateProcessor ref, String deviceAddress, Uri dfuUri, String dfuPath) {
        ref.scanForTarget(deviceAddress, dfuUri, dfuPath);
    }

    /**
     * Configures the device name "DfuTarg", a kept bond, 3 retries and a 300 ms prepare-object
     * delay. The service runs in the background with no notification, and the zip comes from
     * either the URI or the path.
     */
    private void launchDfuService(String deviceAddress, Uri dfuUri, String dfuPath) {
        DfuServiceInitiator dfuServiceInitiator = new DfuServiceInitiator(deviceAddress);
        dfuServiceInitiator.setDeviceName("DfuTarg");
        dfuServiceInitiator.setKeepBond(true);

        dfuServiceInitiator.setNumberOfRetries(3);
        dfuServiceInitiator.setPrepareDataObjectDelay(300L);

        // service will not be started as foreground
        dfuServiceInitiator.setForeground(false);
        dfuServiceInitiator.setDisableNotification(true);

        dfuServiceInitiator.setZip(dfuUri, dfuPath);

        try {
            // The controller is kept so cancel can abort this service. A throw from start is
            // reported as error 7 and leaves controller unchanged.
            controller = dfuServiceInitiator.start(context, DfuService.class);
            Log.i(LOG_TAG, "DFU update process started");
            if (listener != null) listener.onStageChanged(UpdateStage.DEVICE_CONNECTION, 0);
        } catch (Throwable t) {
            if (listener != null) listener.onError(7);
        }
    }

    static void startDfuService(DfuUpdateProcessor ref, String deviceAddress, Uri dfuUri, String dfuPath) {
        ref.launchDfuService(deviceAddress, dfuUri, dfuPath);
    }

}
