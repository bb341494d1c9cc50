/*
 * Ties the shared temperature, humidity and light parsing to the ADM31 device type.
 */
package adm.device;

import device.model.AdmDevice;

/**
 * Parser for ADM31.
 */
public class Adm31Decoder extends Adm31BaseDecoder
{
    @Override
    public AdmDevice getDeviceType()
    {
        return AdmDevice.ADM31;
    }
}
