/*
 * Builds a 30-byte frame: the 3-byte header, six fixed bytes, a 16-byte secret, 2-byte version and
 * iv, then the timestamp's low byte.
 */
package packet;

public class AckPacket extends Packet {

    public AckPacket(byte[] secret, byte[] version, byte[] iv, int timestamp) {
        super(27);

        buffer.put((byte) 0x1A).put((byte) 0xFF).put((byte) 0x4C).put((byte) 0x00).put((byte) 0x02).put((byte) 0x15);
        buffer.put(secret);
        buffer.put(version).put(iv);
        buffer.put((byte) timestamp);
    }

}
