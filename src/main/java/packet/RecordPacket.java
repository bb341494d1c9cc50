/*
 * Header packet of type 0x00 holding a 16-byte part followed by two zero bytes.
 */
package packet;

public class RecordPacket extends HeaderPacket {

    public RecordPacket(byte[] part, int position) {
        super((byte) 0x00, (byte) 18, position);
        buffer.put(part);

        buffer.put((byte) 0x00).put((byte) 0x00);
    }

}
