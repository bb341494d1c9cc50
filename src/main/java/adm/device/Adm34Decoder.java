/*
 * Decodes ADM34 frames without an extended header. A 7-byte frame supplies firmware version and
 * voltage at fixed offsets, and any other size is accepted without changing state.
 */
package adm.device;

import androidx.core.util.Pair;

import device.model.AdmDevice;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class Adm34Decoder extends AdmSessionDecoder
{
    protected Map<Integer, Integer> getExpectedPairs()
    {
        // The map is empty, so parseHeader would reject every frame; decode never calls it because
        // hasExtendedHeader is false.
        return new HashMap<Integer, Integer>();
    }

    @Override
    protected void parsePayload(ByteBuffer buf, final int packetType) { }

    public AdmDevice getDeviceType()
    {
        return AdmDevice.ADM34;
    }

    @Override
    protected Pair<Boolean, Boolean> parseFrame(ByteBuffer buf, final int packetType)
    {
        // Reads absolute offsets after repositioning to byte 2: firmware at index 3, voltage at
        // index 5 in tenths, so 33 gives 3.3.
        if (buf.capacity() == 7)
        {
            this.packetType               = -1;
            buf.position(2);
            buf.get();
            this.firmwareVersion          = 0xFF & buf.get();
            buf.get();
            this.voltage                  = (0xFF & buf.get()) / 10.0f;
            buf.get();
        }

        // Always accepted and marked updated, so decode records the receipt and mode for every
        // frame that passes its type check.
        return new Pair<>(true, true);
    }

    @Override
    protected boolean hasExtendedHeader() {
        return false;
    }
}
