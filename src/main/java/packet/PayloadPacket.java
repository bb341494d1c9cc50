/*
 * Header packet of type 0x10 whose data is the whole payload array.
 */
package packet;

public class PayloadPacket extends HeaderPacket {

    public PayloadPacket(byte[] payload, int position) {
        super((byte) 0x10, (byte) payload.length, position);
        buffer.put(payload);
    }

}
