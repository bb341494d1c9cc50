package packet;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Header packets received from the device parse back to the packet that was sent. */
public class PacketParserTest {

    @Test
    public void headerPacketsKeepTheirPosition() {
        byte[] part = {1, 2, 3, 4, 5, 6, 7, 8};
        Packet[] sent = {new ChunkPacket(part, 5), new RecordPacket(new byte[16], 2), new PayloadPacket(part, 7)};
        for (Packet packet : sent) {
            byte[] bytes = packet.buffer.array();
            assertArrayEquals(bytes, PacketParser.parse(bytes, bytes.length).buffer.array());
        }
    }
}
