/*
 * Writes the 13-byte prefix shared by typed, positioned packets, with the type at offset 11 and
 * the position at 12; subclasses then append exactly length data bytes.
 */
package packet;

public abstract class HeaderPacket extends Packet {

    public HeaderPacket(byte type, byte length, int position) {
        super(length + 10);

        buffer.put((byte) 0x03).put((byte) 0x03);
        buffer.put((byte) 0xAA).put((byte) 0xFE);

        // length
        buffer.put((byte) (length + 5));
        buffer.put((byte) 0x16);
        buffer.put((byte) 0xAA).put((byte) 0xFE);

        // type and position
        buffer.put(type);
        buffer.put((byte) (position + 0x29));
    }

}
