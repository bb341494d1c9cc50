/*
 * Builds a 31-byte key frame: header, six fixed bytes, a 16-byte secret, 2-byte version and iv,
 * the timestamp's low byte and a trailing 0xFF.
 */
package packet;

public class KeyPacket extends Packet {

    public KeyPacket(byte[] secret, byte[] version, byte[] iv, int timestamp) {
        super(28);

        buffer.put((byte) 0x1B).put((byte) 0xFF).put((byte) 0xFF).put((byte) 0xFF)
                .putShort((short) 0xBEAC);
        buffer.put(secret);
        buffer.put(version).put(iv);
        buffer.put((byte) timestamp);
        buffer.put((byte) 0xFF);
    }

}
