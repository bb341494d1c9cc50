package adm.device;

import device.model.AdmDevice;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Packet data frame parser for ADM30.
 */
public class Adm30Decoder extends AdmSessionDecoder {

    private final static Map<Integer, Integer> expectedPairs = new HashMap<Integer, Integer>();

    static {
        // 7 bytes: marker, device type, packet type, firmware, session, voltage, status.
        expectedPairs.put(1, 7);
    }

    @Override
    protected Map<Integer, Integer> getExpectedPairs()
    {
        return expectedPairs;
    }

    @Override
    protected void parsePayload(ByteBuffer buf, final int packetType) {
        // The ADM30 does not have any additional fields.
    }

    public AdmDevice getDeviceType()
    {
        return AdmDevice.ADM30;
    }
}
