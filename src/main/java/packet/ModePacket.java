/*
 * Builds a 16-byte mode frame: header, six fixed bytes, the mode at offset 9 and input at 10, then
 * five zero bytes filling the allocation.
 */
package packet;

public class ModePacket extends Packet {

    public ModePacket(byte mode, byte input) {
        super(13);

        buffer.put((byte) 0x0C).put((byte) 0xFF).put((byte) 0xFF).put((byte) 0xFF).put((byte) 0x4E);
        buffer.put((byte) 0x08);

        // params
        buffer.put(mode).put(input);

        // zero padding
        var empty = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00 };
        buffer.put(empty);
    }

}
