/*
 * Builds a 20-byte params frame: fixed bytes, a selector, the device, then two little-endian
 * shorts and a zero short. The selector is 0x02 for a nonzero device, else 0x03 if param1 is
 * nonzero, else 0x04.
 */
package packet;

import java.nio.ByteOrder;

public class ParamsPacket extends Packet {

    public ParamsPacket(byte device, short param1, short param2) {
        super(17);

        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put((byte) 0x10).put((byte) 0xFF).put((byte) 0xFF).put((byte) 0xFF).put((byte) 0x4E);
        buffer.put((byte) 0x05);

        // code and device
        buffer.put((byte) 0x03).put((byte) 0x03).put((byte) (device != 0x00 ? 0x02 : (param1 != 0 ? 0x03 : 0x04))).put(device).put((byte) 0x00);

        // params
        buffer.order(ByteOrder.LITTLE_ENDIAN).putShort(param1).putShort(param2).putShort((short) 0);
    }

}
