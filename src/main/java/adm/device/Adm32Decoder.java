/*
 * Decodes ADM32 session frames, whose only payload field after voltage and status is an angle; the
 * angle is logged with the session description.
 */
package adm.device;

import android.util.Log;

import device.model.AdmDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Packet parser for the ADM32 angle sensor.
 */
public class Adm32Decoder extends AdmSessionDecoder
{
    private final static Map<Integer, Integer> expectedPairs = new HashMap<Integer, Integer>();

    static
    {
        // Packet type 1 is accepted only when the whole frame is 13 bytes.
        expectedPairs.put(1, 13);
    }

    private int angle;

    protected Map<Integer, Integer> getExpectedPairs()
    {
        return expectedPairs;
    }

    private void logAngle()
    {
        final String message = describeSession() +
                String.format(Locale.US, "\tangle: %d\n", angle);

        Log.v("ADM32_ADV", message);
    }

    @Override
    protected void parsePayload(ByteBuffer buf, final int packetType) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Unsigned little-endian, so bytes 0x10 0x01 give 272, and 0xFF 0xFF gives 65535 rather
        // than -1.
        angle = 0xFFFF & buf.getShort();

        logAngle();
    }

    public AdmDevice getDeviceType()
    {
        return AdmDevice.ADM32;
    }
}
