/*
 * Builds a 29-byte info frame: the 3-byte header, ten fixed bytes, a 12-byte model at offset 14, a
 * 0x20 separator and a 2-byte version, matching the offsets PacketParser.parseInfo reads.
 */
package packet;

public class InfoPacket extends Packet {

    public InfoPacket(byte[] model, byte[] version) {
        super(26);
        buffer.put((byte) 0x04).put((byte) 0xFF).put((byte) 0xFF).put((byte) 0xFF).put((byte) 0x4E);
        buffer.put((byte) 0x14); //20
        buffer.put((byte) 0x09);

        // info:
        buffer.put((byte) 0x41).put((byte) 0x33).put((byte) 0x34).put((byte) 0x20); // “A34 "
        buffer.put(model);
        buffer.put((byte) 0x20);
        buffer.put(version);
    }

}
