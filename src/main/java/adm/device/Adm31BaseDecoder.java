/*
 * Decodes the shared sensor payload. After AdmSessionDecoder has read the session byte, voltage
 * and status, parsePayload reads temperature, humidity and a packed light value, takes the hall
 * and alarm flags from status, and logs them. A frame is accepted for packet types 1 to 4 only
 * when the whole frame is 13 bytes long.
 */
package adm.device;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Packet parse and logic for temperature, humidity, and light devices.
 */
public abstract class Adm31BaseDecoder extends AdmSessionDecoder
{
    private final static Map<Integer, Integer> expectedPairs = new HashMap<Integer, Integer>();

    static
    {
        expectedPairs.put(1, 13);
        expectedPairs.put(2, 13);
        expectedPairs.put(3, 13);
        expectedPairs.put(4, 13);
    }

    private float temperature1, humidity, light;
    private int hallState;
    private boolean alert, warning;

    /**
     * Packet data logger.
     */
    private void logValues()
    {
        final String d = describeSession();
        Log.v("ADM31_ADV", String.format(
                Locale.US,
                "%s" +
                        "\ttemperature_1: %.2f\n" +
                        "\thumidity: %.2f\n" +
                        "\tlight: %.02f\n" +
                        "\thallState: %d\n",
                d,
                temperature1,
                humidity,
                light,
                hallState
        ));
    }

    protected Map<Integer, Integer> getExpectedPairs()
    {
        return expectedPairs;
    }

    @Override
    protected void parsePayload(ByteBuffer buf, final int packetType)
    {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Signed little-endian hundredths, so a raw value of -512 gives -5.12.
        temperature1 = buf.getShort() / 100.0f;
        humidity = buf.getShort() / 100.0f;
        int lightData = 0xFFFF & buf.getShort();
        // The top four bits are a power-of-two exponent and the low twelve bits are a mantissa in
        // hundredths: 0x2123 gives 4 × 291 / 100 = 11.64.
        int lightMul = 1 << ((0xF000 & lightData) >> 12);
        light = lightMul * (0xFFF & lightData) / 100.0f;

        // For other packet types, hallState keeps its previous value.
        if (packetType == 3 || packetType == 4)
        {
            hallState = status & 0x01;
        }

        final int criticalBit = 0x80 & status;
        final int warningBit = 0x20 & status;
        final int cautionBit = 0x40 & status;

        // Either the 0x20 or the 0x40 status bit sets warning; only 0x80 sets alert.
        warning = (warningBit + cautionBit) > 0;
        alert = criticalBit > 0;


        logValues();
    }
}
