/*
 * Turns a received byte array back into a Packet subclass, reversing the layouts their
 * constructors write. parse skips the 3-byte header, switches on the byte at offset 3 and, for the
 * 0x03 family, peeks the type at offset 11 to choose record, chunk or sized payload. Each helper
 * reads fields at fixed absolute offsets and rebuilds the packet through its constructor. Data
 * shorter than a layout makes ByteBuffer throw; an unknown protocol or type ends in
 * IllegalArgumentException.
 */
package packet;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public abstract class PacketParser {

    // meta = x020106
    public static Packet parse(byte[] data, int length) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        ((Buffer) buffer).position(buffer.position() + 3);

        // protocol
        var protocol = buffer.get();
        switch (protocol) {
            case 0x10:
                return parseParams(buffer);
            case 0x03:
                ((Buffer) buffer).mark();
                ((Buffer) buffer).position(buffer.position() + 7);
                var packetType = buffer.get();
                ((Buffer) buffer).reset();

                if (packetType == 0x00)
                    return parseRecord(buffer);
                else if (packetType == 0x30)
                    return parseChunk(buffer);
                else if (packetType == 0x10)
                    return parseSized(buffer, length);
                // A 0x03 packet whose type matches none of the three falls through to the
                // exception below.
                break;
            case 0x04:
                return parseInfo(buffer);
            case 0x0C:
                return parseMode(buffer);
            case 0x1B:
                return parseKey(buffer);
            case 0x1A:
                return parseAck(buffer);
        }

        throw new IllegalArgumentException("Cannot parse data, unknown protocol: " + Arrays.toString(buffer.array()));
    }

    private static KeyPacket parseKey(ByteBuffer buffer) {
        ((Buffer) buffer).position(9);

        // parts
        var secret = new byte[16];
        var version = new byte[2];
        var iv = new byte[2];

        buffer.get(secret);
        buffer.get(version);
        buffer.get(iv);
        // The byte widens to int here and the constructor keeps only its low 8 bits, so the same
        // byte is written back.
        var timestamp = buffer.get();

        return new KeyPacket(secret, version, iv, timestamp);
    }

    /**
     * Header packets put the type at 11, the position byte at 12 and data from 13. The position
     * byte is sent plus 0x29, which the packet's constructor adds again.
     */
    private static ChunkPacket parseChunk(ByteBuffer buffer) {
        ((Buffer) buffer).position(12);

        // Read as a signed byte, so positions above 86 come back negative: 100 is sent as 141,
        // read as -115 and passed as -156, yet (byte)(-156 + 0x29) still writes the same byte.
        var position = buffer.get();

        var data = new byte[8];
        buffer.get(data);

        return new ChunkPacket(data, position - 0x29);
    }

    private static RecordPacket parseRecord(ByteBuffer buffer) {
        ((Buffer) buffer).position(12);

        var position = buffer.get();

        var data = new byte[16];
        buffer.get(data);

        return new RecordPacket(data, position - 0x29);
    }

    private static PayloadPacket parseSized(ByteBuffer buffer, int length) {
        ((Buffer) buffer).position(12);

        var position = buffer.get();

        // length is the whole frame, so the 13 prefix bytes are dropped, e.g. a 20-byte frame
        // yields a 7-byte payload.
        var data = new byte[length - 13];
        buffer.get(data);

        return new PayloadPacket(data, position - 0x29);
    }

    private static AckPacket parseAck(ByteBuffer buffer) {
        ((Buffer) buffer).position(9);

        // parts
        var secret = new byte[16];
        var version = new byte[2];
        var iv = new byte[2];

        buffer.get(secret);
        buffer.get(version);
        buffer.get(iv);
        var timestamp = buffer.get();

        return new AckPacket(secret, version, iv, timestamp);
    }

    private static ModePacket parseMode(ByteBuffer buffer) {
        ((Buffer) buffer).position(9);

        // params
        var mode = buffer.get();
        var input = buffer.get();

        return new ModePacket(mode, input);
    }

    // buffer is in LITTLE_ENDIAN order
    private static ParamsPacket parseParams(ByteBuffer buffer) {
        // Absolute getShort calls ignore the position, so the header skip in parse does not affect
        // them; only this byte order does.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // params
        var device = buffer.get(12);
        var param1 = buffer.getShort(14);
        var param2 = buffer.getShort(16);

        return new ParamsPacket(device, param1, param2);
    }

    private static InfoPacket parseInfo(ByteBuffer buffer) {
        ((Buffer) buffer).position(14);

        // parts
        var model = new byte[12];
        var key = new byte[2];
        buffer.get(model);
        // Skips the separator byte at offset 26 between model and version.
        buffer.get();
        buffer.get(key);

        return new InfoPacket(model, key);
    }

}
