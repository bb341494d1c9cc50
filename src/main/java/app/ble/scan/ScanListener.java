/*
 * Callbacks by which a scanner reports found and re-decoded devices, by list index.
 */
package app.ble.scan;

import adm.device.AdmDecoderBase;

public interface ScanListener {
    void onDeviceDiscovered(int index, AdmDecoderBase admDecoderBase);

    void onDeviceUpdated(int index, AdmDecoderBase device, boolean updated);
}
