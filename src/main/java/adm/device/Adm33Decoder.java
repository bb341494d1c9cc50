/*
 * Decodes ADM33 frames. They have no extended header, so parseFrame reads the packet-type byte
 * itself through parseHeader. A 3-byte frame only updates the firmware version. A longer frame
 * must match a known type and length, start its body with 0xFE and carry this decoder's device
 * name; only then are the relay state, two analog inputs and, for type 2, an accel byte stored and
 * logged. The returned pair is (accepted, updated).
 */
package adm.device;

import android.util.Log;

import androidx.core.util.Pair;

import device.model.AdmDevice;
import util.BufferFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Adm33Decoder extends AdmDecoderBase
{
    private final static Map<Integer, Integer> expectedPairs = new HashMap<Integer, Integer>();

    static
    {
        // The lengths count the whole frame, including the marker and device-type bytes already
        // consumed by decode.
        expectedPairs.put(1, 17);
        expectedPairs.put(2, 18);
    }

    /**
     * random starts at -1, which no unsigned byte equals, so the first full frame always reports
     * updated.
     */
    private int random = -1, relayState, accel = 0;
    private final int[] analogInputs = new int[2];

    protected Map<Integer, Integer> getExpectedPairs()
    {
        return expectedPairs;
    }

    private void logReading()
    {
        final String d = describeDevice();

        String message = String.format(Locale.US,
                "%s" +
                "\trandom: %02X\n" +
                "\trelayState: %s\n" +
                "\tain[0]: %d mV\n" +
                "\tain[1]: %d mV\n",
                d,
                random,
                String.format("%8s", Integer.toBinaryString(relayState)).replace(' ','0'),
                analogInputs[0],
                analogInputs[1]
        );

        // Uses the packetType field set in parseFrame, not decode's argument, which is -1 for this
        // decoder.
        if (packetType == 2)
        {
            message += String.format(
                    Locale.US,
                    "\taccel: %d\n",
                    accel
            );
        }

        Log.v("ADM33_ADV", message);
    }

    @Override
    protected Pair<Boolean, Boolean> parseFrame(ByteBuffer buf, final int packetType)
    {
        boolean result = true, updated = false;

        // Marker, device type and firmware byte; decode has already consumed the first two.
        if (buf.limit() == 3)
        {
            readFirmwareVersion(buf);
            updated = true;
        }
        else
        {

            final Pair<Integer, Boolean> headerResult = parseHeader(buf);
            if (headerResult != null)
            {
                this.packetType = headerResult.first;

                int magic = 0xFF & buf.get();
                if (magic == 0xFE)
                {
                    int randomCandidate = 0xFF & buf.get();

                    // Updated means the device sent a different random byte from the previous
                    // frame; a repeat of the same byte reports no change.
                    updated = (random != randomCandidate);
                    random = randomCandidate;

                    readFirmwareVersion(buf);

                    // the device name in the payload must match this decoder's device name
                    String auxDeviceName = BufferFormat.readDelimited(buf, 6, ':');
                    if (!auxDeviceName.equals(deviceName)) {
                        result = false;
                    }
                    else
                    {
                        relayState = buf.get() & 0xFF;
                        buf.order(ByteOrder.LITTLE_ENDIAN);

                        // Each input is an unsigned little-endian 16-bit value, logged as
                        // millivolts.
                        for (int ii = 0; ii < 2; ++ii)
                            analogInputs[ii] = 0xFFFF & buf.getShort();

                        // Only the longer type-2 frame carries the accel byte.
                        if (this.packetType == 2)
                        {
                            accel = buf.get() & 0xFF;
                        }

                        logReading();
                    }
                }
                else result = false;
            }
            else result = false;
        }

        return new Pair<>(result, updated);
    }

    public AdmDevice getDeviceType()
    {
        return AdmDevice.ADM33;
    }

    @Override
    protected boolean hasExtendedHeader() {
        return false;
    }
}
