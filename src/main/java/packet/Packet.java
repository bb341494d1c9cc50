/*
 * Base of all frames: allocates len bytes plus room for the 3-byte header, which the constructor
 * writes first, leaving the position after it for subclasses.
 */
package packet;

import java.nio.ByteBuffer;

public abstract class Packet {

    protected final ByteBuffer buffer;

    public Packet(int len) {
        buffer = ByteBuffer.allocate(len + 3);
        writeHeader(buffer);
    }

    protected void writeHeader(ByteBuffer buffer) {
        buffer.put((byte) 0x02).put((byte) 0x01).put((byte) 0x06);
    }

}
