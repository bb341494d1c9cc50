/*
 * Contract for a BLE scanner: start and stop scanning, filter by signal strength, address and
 * device type, notify listeners, and look up devices by address.
 */
package app.ble.scan;

import adm.device.AdmDecoderBase;
import java.util.List;
import java.util.Set;

public interface Scanner {
    boolean startScan();

    void setRssiFilter(int rssi);

    void addListener(ScanListener listener);

    void removeListener(ScanListener listener);

    AdmDecoderBase getDeviceByAddress(String address);

    Set getAddressFilters();

    void setAddressFilters(Set addresses);

    void setDeviceTypeFilters(List deviceTypes);

    boolean stopScan();

    int getRssiFilter();

    List getDeviceInfos();
}
