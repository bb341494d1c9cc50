/*
 * Runs a BLE scan, filters each result by signal strength, address and device type, and keeps a
 * list of per-address decoders that listeners are told about. startScan starts the platform scan
 * and posts restartRunnable, which stops and restarts it after scanDurationMs, so the scan keeps
 * cycling until stopScan cancels it. Each result goes from scanCallback through processScanResult
 * to handleManufacturerData or handleDfuDevice. Those test the enabled decoder prototypes, clone
 * the first one that accepts the packet, and add it to devices or replace an entry there. The
 * index sent to listeners stays stable, because entries are only appended or replaced in place.
 */
package app.ble.scan;

import adm.device.Adm30Decoder;
import adm.device.Adm31Decoder;
import adm.device.Adm31RecorderDecoder;
import adm.device.Adm32Decoder;
import adm.device.Adm33Decoder;
import adm.device.Adm34Decoder;
import adm.device.Adm35Decoder;
import adm.device.AdmDecoderBase;
import adm.device.DfuDecoder;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;
import androidx.collection.ArraySet;
import androidx.core.util.Pair;
import device.model.AdmDevice;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import util.BufferFormat;
import logging.DeviceLog;

public class BleScanner implements Scanner {

    private final BluetoothAdapter adapter;

    /**
     * Set by startScan and cleared by stopScan; the scan callback drops results while it is false,
     * and startScan returns early while it is true.
     */
    private volatile boolean scanning;

    /**
     * Registered ScanListener objects, notified in insertion order; duplicates are kept and each
     * copy is called.
     */
    private final List listeners;

    private final Handler handler;

    /**
     * Largest accepted signal loss: a result is dropped when its RSSI negated exceeds this value,
     * so the default 120 keeps anything at -120 dBm or stronger.
     */
    private int rssiThreshold;

    private final ScanCallback scanCallback;

    private final Runnable restartRunnable;

    private long scanDurationMs;

    /**
     * Decoders of discovered devices, each named with its address; a position in this list is the
     * index passed to listeners.
     */
    private final List devices;

    /**
     * One decoder instance per device type; setDeviceTypeFilters and the DFU check in
     * processScanResult use these same instances, so contains() on enabledDeviceTypes finds them.
     */
    private final Map deviceTypeMap;

    /**
     * Prototype decoders tried on packets from unknown addresses, in list order.
     */
    private final List enabledDeviceTypes;

    /**
     * Allowed addresses; when empty, every address passes.
     */
    private final Set addressFilters;

    private final ScanSettings scanSettings;

    /**
     * Platform-level filters, handed to the scanner only on API 27 and newer.
     */
    private final List scanFilters;


    @Override
    public boolean startScan() {
        // Calling again while scanning starts no second scan and posts no second restart.
        if (this.scanning) {
            return true;
        } else {
            BluetoothLeScanner leScanner = this.adapter.getBluetoothLeScanner();
            // The platform returns null here while Bluetooth is off, so false means no scan was
            // started.
            if (leScanner == null) {
                return false;
            } else {
                List filters;
                // Below API 27 the scan runs unfiltered, and only processScanResult's own checks
                // apply.
                if (Build.VERSION.SDK_INT >= 27) {
                    filters = this.scanFilters;
                } else {
                    filters = null;
                }

                leScanner.startScan(filters, this.scanSettings, this.scanCallback);
                this.scanning = true;
                // Schedules restartScan, which calls startScan again and so posts the next
                // restart, giving one restart every scanDurationMs.
                this.handler.postDelayed(this.restartRunnable, this.scanDurationMs);
                return true;
            }
        }
    }

    /**
     * Builds three filters from one builder: manufacturer id 89 with data beginning with byte 78,
     * the same data under id 0xFFFF, and the device name DfuTarg with id 0 and no data. A result
     * that matches any one filter is reported.
     */
    private final List buildScanFilters() {
        List result = new ArrayList();
        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
        filterBuilder.setManufacturerData(89, new byte[]{(byte) 78});
        ScanFilter filter = filterBuilder.build();
        result.add(filter);
        filterBuilder.setManufacturerData('\uffff', new byte[]{(byte) 78});
        filter = filterBuilder.build();
        result.add(filter);
        filterBuilder.setManufacturerData(0, null);
        filterBuilder.setDeviceName("DfuTarg");
        filter = filterBuilder.build();
        result.add(filter);
        return result;
    }

    @Override
    public void setRssiFilter(int rssi) {
        this.rssiThreshold = rssi;
        String message = "New RSSI filter: " + this.rssiThreshold;
        this.log(message);
    }

    @Override
    public void addListener(ScanListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeListener(ScanListener listener) {
        this.listeners.remove(listener);
    }

    private ScanSettings buildScanSettings() {
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        // Mode 2 is SCAN_MODE_LOW_LATENCY, and a report delay of 0 delivers each result at once
        // instead of batching.
        settingsBuilder.setScanMode(2);
        settingsBuilder.setReportDelay(0L);

        if (Build.VERSION.SDK_INT >= 23) {
            // Callback type 1 reports every match, match mode 1 is aggressive, and 3 is the
            // largest number of advertisements to match per filter; these setters need API 23.
            settingsBuilder.setCallbackType(1);
            settingsBuilder.setMatchMode(1);
            settingsBuilder.setNumOfMatches(3);

            if (Build.VERSION.SDK_INT >= 26) {
                // 255 requests all supported PHYs, and non-legacy mode also reports extended
                // advertisements.
                settingsBuilder.setPhy(255);
                settingsBuilder.setLegacy(false);
            }
        }

        return settingsBuilder.build();
    }

    /**
     * One shared decoder per AdmDevice value; these serve as prototypes that are cloned for each
     * discovered device.
     */
    private Map buildDeviceTypeMap() {
        HashMap map = new HashMap();
        map.put(AdmDevice.ADM30, new Adm30Decoder());
        map.put(AdmDevice.ADM31, new Adm31Decoder());
        map.put(AdmDevice.ADM31_RECORDER, new Adm31RecorderDecoder());
        map.put(AdmDevice.ADM32, new Adm32Decoder());
        map.put(AdmDevice.ADM33, new Adm33Decoder());
        map.put(AdmDevice.ADM34, new Adm34Decoder());
        map.put(AdmDevice.ADM35, new Adm35Decoder());
        map.put(AdmDevice.DFU, new DfuDecoder());
        return map;
    }

    /**
     * Linear search that returns the first decoder whose name equals the address, or null; the
     * handlers set each decoder's name to its address.
     */
    private AdmDecoderBase findDeviceByAddress(String address) {
        Iterator deviceIterator = this.devices.iterator();
        Object device;
        do {
            if (!deviceIterator.hasNext()) {
                return null;
            }

            device = deviceIterator.next();
        } while (!address.equals(((AdmDecoderBase) device).getDeviceName()));

        return (AdmDecoderBase) device;
    }

    private void restartScan() {
        // stopScan removes the pending restart and clears scanning; without that, startScan would
        // return early and no new scan would begin.
        this.stopScan();
        this.startScan();
        this.log("BLE scan restarted");
    }

    /**
     * The boolean reaches listeners as their updated argument.
     */
    private void notifyDeviceUpdated(int index, AdmDecoderBase device, boolean onCont) {
        for (int position = 0; position < this.listeners.size(); ++position) {
            ScanListener listener = (ScanListener) this.listeners.get(position);
            listener.onDeviceUpdated(index, device, onCont);
        }
    }

    private void notifyDeviceDiscovered(int index, AdmDecoderBase device) {
        this.log("notifyNewDeviceDiscovered().  address: " + device.getDeviceName());

        for (int position = 0; position < this.listeners.size(); ++position) {
            ScanListener listener = (ScanListener) this.listeners.get(position);
            listener.onDeviceDiscovered(index, device);
        }
    }

    /**
     * Drops a result that has no device, is too weak, or is outside the address filter, then
     * routes it by manufacturer data and writes one log line.
     */
    private void processScanResult(ScanResult scanResult) {
        BluetoothDevice device = scanResult.getDevice();
        if (device == null) {
            return;
        }

        int rssiValue = scanResult.getRssi();
        // Example with the default 120: RSSI -70 gives 70, which is kept; RSSI -125 gives 125 >
        // 120, which is dropped.
        if (rssiValue * -1 > this.rssiThreshold) {
            return;
        }

        int primaryPhy;
        if (Build.VERSION.SDK_INT < 26) {
            // Before API 26 the PHY is recorded as 0.
            primaryPhy = 0;
        } else {
            primaryPhy = scanResult.getPrimaryPhy();
        }

        String deviceName = device.getName();
        // A missing name or address becomes the text N/A, so all devices without an address share
        // the key N/A in devices and in the address filter.
        if (deviceName == null) {
            deviceName = "N/A";
        }

        String address = device.getAddress();
        if (address == null) {
            address = "N/A";
        }

        if (!this.addressFilters.isEmpty() && !(this.addressFilters.contains(address))) {
            return;
        }

        ScanRecord scanRecord = scanResult.getScanRecord();

        String strValue;
        int key;

        if (scanRecord != null) {
            SparseArray manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
            if (manufacturerSpecificData != null && manufacturerSpecificData.size() != 0) {
                // Only the first manufacturer id in the record is used; data under any other id is
                // ignored.
                key = manufacturerSpecificData.keyAt(0);
                byte[] data = scanRecord.getManufacturerSpecificData(key);
                if (data != null && data.length != 0) {
                    ByteBuffer rawData = ByteBuffer.wrap(data);
                    strValue = BufferFormat.format(rawData);
                    this.handleManufacturerData(deviceName, rssiValue, primaryPhy, address, data);
                } else {
                    // Empty data for that id ends processing without a log line.
                    return;
                }
            } else {
                // Devices in DFU mode advertise without manufacturer data
                if (this.enabledDeviceTypes.contains(this.deviceTypeMap.get(AdmDevice.DFU))) {
                    // Taken only when the shared DFU decoder is among the enabled types.
                    this.handleDfuDevice(rssiValue, primaryPhy, address);
                }
                key = 0;
                strValue = "N/A";
            }
        } else {
            // Without a scan record nothing is decoded, and only the log line is written.
            key = 0;
            strValue = "";
        }

        this.logScanResult(rssiValue, deviceName, address, strValue, key, primaryPhy);
    }

    /**
     * A known device of another type at this address is replaced by a DfuDecoder at the same
     * index. The rssi goes to setSourceId.
     */
    private void handleDfuDevice(int rssi, int channel, String address) {
        // An existing DfuDecoder at this address is kept and updated in place; listeners then get
        // onDeviceUpdated with updated set to true.
        AdmDecoderBase knownDevice = this.findDeviceByAddress(address);
        int index;
        if (knownDevice != null) {
            index = this.devices.indexOf(knownDevice);
            if (index < 0) {
                return;
            }
            if (!(knownDevice instanceof DfuDecoder)) {
                knownDevice = new DfuDecoder(channel, rssi, address);
                this.devices.set(index, knownDevice);
            }
            ((DfuDecoder) knownDevice).setSourceId(rssi);
            this.notifyDeviceUpdated(index, knownDevice, true);
        } else {
            DfuDecoder newDeviceCandidate = new DfuDecoder(channel, rssi, address);
            // The new decoder is appended, so its index equals the list size before the add.
            index = this.devices.size();
            this.devices.add(newDeviceCandidate);
            this.notifyDeviceDiscovered(index, newDeviceCandidate);
        }
    }

    /**
     * For an unknown address, tries each enabled prototype and adds a clone of the first one that
     * accepts. For a known address, re-decodes with that address's own decoder; if it rejects the
     * packet, swaps in a clone of the first prototype that accepts. decode returns acceptance in
     * the Pair's first element and a change flag in its second.
     */
    private void handleManufacturerData(String deviceName, int rssi, int channel, String address, byte[] mfgData) {
        ByteBuffer data = ByteBuffer.wrap(mfgData);
        AdmDecoderBase knownDevice = this.findDeviceByAddress(address);
        Buffer buffer = data;
        // Marks position 0 so that each decoder attempt can rewind to the start after a rejection.
        buffer.mark();
        boolean isValidPacket = false;

        if (knownDevice == null) {
            AdmDecoderBase bestMatch = null;

            for (Object candidateObj : this.enabledDeviceTypes) {
                AdmDecoderBase candidate = (AdmDecoderBase) candidateObj;
                // Names the shared prototype with this address before decoding it.
                candidate.setDeviceName(address);

                try {
                    Pair decodeResult = candidate.decode(deviceName, data, rssi, channel);
                    // An exception thrown by decode is swallowed, and the candidate counts as not
                    // matching.
                    isValidPacket = ((Boolean) decodeResult.first).booleanValue();
                } catch (Throwable ignored) {
                }

                if (!isValidPacket) {
                    Buffer resetBuffer = data;
                    // Rewinds so that the next candidate reads the packet from its first byte.
                    resetBuffer.reset();
                } else {
                    try {
                        // Each new device gets its own clone, while the prototype stays in
                        // enabledDeviceTypes for later packets.
                        AdmDecoderBase cloned = (AdmDecoderBase) candidate.clone();
                        bestMatch = cloned;
                        cloned.setDeviceName(address);
                        break;
                    } catch (CloneNotSupportedException cloneException) {
                        cloneException.printStackTrace();
                    }
                }
            }

            // If no candidate accepted, the address is not added and listeners hear nothing.
            if (bestMatch != null) {
                int newDeviceIndex = this.devices.size();
                this.devices.add(bestMatch);
                this.notifyDeviceDiscovered(newDeviceIndex, bestMatch);
            }

        } else {
            isValidPacket = false;
            boolean updated = false;

            try {
                Pair result = knownDevice.decode(deviceName, data, rssi, channel);
                isValidPacket = ((Boolean) result.first).booleanValue();
                // This flag from the device's own decoder is what listeners receive, even when the
                // decoder is replaced below.
                updated = ((Boolean) result.second).booleanValue();
            } catch (Throwable ignored) {
            }

            int deviceIndex = this.devices.indexOf(knownDevice);
            if (deviceIndex < 0) {
                return;
            }

            // The known decoder rejected the packet: look for another matching device type
            if (!isValidPacket) {
                Buffer resetBuffer = data;
                // Rewinds the bytes consumed by the rejecting decoder before trying the
                // candidates.
                resetBuffer.reset();
                Iterator candidateIterator = this.enabledDeviceTypes.iterator();

                while (candidateIterator.hasNext()) {
                    AdmDecoderBase candidate = (AdmDecoderBase) candidateIterator.next();
                    candidate.setDeviceName(address);

                    try {
                        Pair decodeResult = candidate.decode(deviceName, data, rssi, channel);
                        isValidPacket = ((Boolean) decodeResult.first).booleanValue();
                    } catch (Throwable ignored) {
                    }

                    if (!isValidPacket) {
                        Buffer candidateBuffer = data;
                        candidateBuffer.reset();
                    } else {
                        try {
                            knownDevice = (AdmDecoderBase) candidate.clone();
                            knownDevice.setDeviceName(address);
                        } catch (CloneNotSupportedException cloneException) {
                            cloneException.printStackTrace();
                            continue;
                        }

                        break;
                    }
                }

                // If no candidate accepts, knownDevice is still the old decoder and the slot keeps
                // it; otherwise the clone takes over the same index.
                this.devices.set(deviceIndex, knownDevice);
            }

            // Listeners are told about every packet from a known address, whether or not any
            // decoder accepted it.
            this.notifyDeviceUpdated(deviceIndex, knownDevice, updated);
        }
    }

    private void logScanResult(int rssi, String deviceName, String address, String rawData, int manufacturerId, int channel) {
        // %04X prints the id as four uppercase hex digits; for example, 255 becomes 0x00FF and the
        // 0 used when there is no data becomes 0x0000.
        String msg = String.format(Locale.US, "BLE scan callback: Name: %s. Address: %s. ManufacturerID: 0x%04X. Rssi: %d Raw data: %s PHY: %d", deviceName, address, manufacturerId, rssi, rawData, channel);
        this.log(msg);
    }


    @Override
    public AdmDecoderBase getDeviceByAddress(String address) {
        Iterator deviceIterator = this.devices.iterator();
        Object discoveredDevice;
        do {
            if (!deviceIterator.hasNext()) {
                return null;
            }
            discoveredDevice = deviceIterator.next();
        } while (!((AdmDecoderBase) discoveredDevice).getDeviceName().equals(address));

        return (AdmDecoderBase) discoveredDevice;
    }

    @Override
    public Set getAddressFilters() {
        // Returns the live set, so a caller's changes to it alter filtering directly.
        return addressFilters;
    }

    @Override
    public void setAddressFilters(Set addresses) {
        // Replaces the set rather than merging into it; passing an empty set lets every address
        // through.
        addressFilters.clear();
        addressFilters.addAll(addresses);
        log("New address filters: " + addresses);
    }

    @Override
    public void setDeviceTypeFilters(List deviceTypes) {
        // A null or empty list leaves the current type filters unchanged.
        if (deviceTypes != null && deviceTypes.size() != 0) {
            enabledDeviceTypes.clear();
            Iterator deviceIterator = deviceTypes.iterator();
            while (deviceIterator.hasNext()) {
                Object admDevice = deviceIterator.next();
                // Types without a decoder in deviceTypeMap are skipped; if none are found, the
                // list ends up empty and no new device or DFU result is accepted.
                AdmDecoderBase decoder = (AdmDecoderBase) deviceTypeMap.get((AdmDevice) admDevice);
                if (decoder != null) {
                    enabledDeviceTypes.add(decoder);
                }
            }
            log("New device type filters: " + enabledDeviceTypes);
        }
    }

    @Override
    public boolean stopScan() {
        try {
            // Cancels the pending restart first, so restartScan cannot fire after a manual stop.
            handler.removeCallbacks(restartRunnable);
            BluetoothAdapter bluetoothAdapter = adapter;
            if (bluetoothAdapter.isEnabled()) {
                BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    log("Device scan has stopped");
                    bluetoothLeScanner.stopScan(scanCallback);
                    return true;
                }
            }
            return false;
        } finally {
            // Runs on every path, so scanning is false even when false is returned because the
            // adapter was off or had no scanner.
            scanning = false;
        }
    }

    @Override
    public int getRssiFilter() {
        return rssiThreshold;
    }

    @Override
    public List getDeviceInfos() {
        List infos = new ArrayList();
        Iterator deviceIterator = enabledDeviceTypes.iterator();
        while (deviceIterator.hasNext()) {
            AdmDecoderBase decoder = (AdmDecoderBase) deviceIterator.next();
            infos.add(decoder.getDeviceType());
        }
        return infos;
    }

    public BleScanner(BluetoothAdapter adapter) {
        super();
        this.adapter = adapter;
        this.listeners = new LinkedList<>();
        // The no-argument Handler uses the calling thread's Looper, so the constructor must run on
        // a thread that has one, and restarts run on that thread.
        this.handler = new Handler();
        this.rssiThreshold = 120;
        this.scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Results delivered after stopScan are ignored through the scanning flag.
                if (scanning) {
                    processScanResult(result);
                }
            }
        };
        // Posted when a scan starts, restarts it after scanDurationMs
        this.restartRunnable = () -> restartScan();
        // 4 * 60 * 1000 = 240000 ms between restarts.
        scanDurationMs = 4 * 60 * 1000L;
        devices = new LinkedList<>();
        deviceTypeMap = buildDeviceTypeMap();
        enabledDeviceTypes = new ArrayList<>(deviceTypeMap.size());
        // Every type starts enabled, in the HashMap's iteration order, which sets the order in
        // which candidates are tried.
        enabledDeviceTypes.addAll(deviceTypeMap.values());
        Set set = new ArraySet();
        addressFilters = set;
        ScanSettings settings = this.buildScanSettings();
        this.scanSettings = settings;
        List filters = this.buildScanFilters();
        this.scanFilters = filters;
    }

    protected void log(String msg) {
        DeviceLog.log("BLE_SCANNER " + msg);
    }
}
