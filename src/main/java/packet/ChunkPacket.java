/*
 * Header packet of type 0x30 carrying an 8-byte part at the given position.
 */
package packet;

public class ChunkPacket extends HeaderPacket {

    public ChunkPacket(byte[] part, int position) {
        super((byte) 0x30, (byte) 8, position);
        buffer.put(part);
    }

}
