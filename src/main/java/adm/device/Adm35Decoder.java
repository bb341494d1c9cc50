/*
 * Ties the shared temperature, humidity and light parsing to the ADM35 device type.
 */
package adm.device;

import device.model.AdmDevice;

public class Adm35Decoder extends Adm31BaseDecoder
{
    public AdmDevice getDeviceType()
    {
        return AdmDevice.ADM35;
    }
}
