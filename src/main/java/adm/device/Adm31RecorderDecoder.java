/*
 * Ties the shared temperature, humidity and light parsing to the ADM31 recorder type.
 */
package adm.device;

import device.model.AdmDevice;

public class Adm31RecorderDecoder extends Adm31BaseDecoder
{
    public AdmDevice getDeviceType()
    {
        return AdmDevice.ADM31_RECORDER;
    }
}
