/*
 * Builds the three-byte bd command from a mode value and turns the device's reply into a
 * BdResponse. The constructor writes the request bytes through setBytes. convertAnswer casts the
 * raw answer to a byte array and passes it to parseResponse. parseResponse checks the bd prefix,
 * then accepts either a bare two-byte reply or a full 37-byte one.
 */
package app.device.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

import app.command.BinaryCommand;
import packet.Packet;
import packet.PacketParser;

public final class BdRequest extends BinaryCommand {
    public static final Companion COMPANION = new Companion();
    private BdResponse cachedResponse;

    public BdRequest(int mode) {
        super();

        // Capacity is the two prefix bytes plus one mode byte; the cast keeps the low eight bits,
        // so mode 1 yields 'b', 'd', 0x01.
        ByteBuffer tmp = ByteBuffer.allocate(2 + 1);
        byte[] prefix = "bd".getBytes(StandardCharsets.UTF_8);
        tmp.put(prefix);
        tmp.put((byte) mode);
        byte[] cmd = tmp.array();
        setBytes(cmd);

    }

    @Override
    public Object convertAnswer(Object o) {
        return parseResponse((byte[]) o);
    }

    /**
     * @param preparedAnswerData prepared byte array that was received from device on bd command
     * @return bd response object
     */
    protected BdResponse parseResponse(byte[] preparedAnswerData) {
        ByteBuffer tmp = ByteBuffer.wrap(preparedAnswerData);
        byte[] prefix = new byte[2];
        tmp.get(prefix);
        if (!Arrays.equals(prefix, "bd".getBytes(StandardCharsets.UTF_8))) {
            StringBuilder append = new StringBuilder().append("Incorrect bd answer: ");
            String s = Arrays.toString(preparedAnswerData);
            String s1 = append.append(s).toString();
            throw new IllegalArgumentException(s1.toString());
        }
        // A bare prefix carries no fields and yields cachedResponse; requireNonNull throws
        // NullPointerException when it is null.
        if (preparedAnswerData.length == 2) {
            return Objects.requireNonNull(this.cachedResponse);
        }

        // 37 bytes = 2 prefix + 1 flags + 31 key bytes + 1 byte passed to PacketParser + 2
        // sequence bytes.
        if (!(preparedAnswerData.length == 37)) {
            StringBuilder append = new StringBuilder().append("Incorrect bd answer length:");
            String s = Arrays.toString(preparedAnswerData);
            String s1 = append.append(s).toString();
            throw new IllegalArgumentException(s1.toString());
        }

        byte flags = tmp.get();

        byte[] tmpKey = new byte[31];
        tmp.get(tmpKey);
        // tmp.get() reads the byte right after the 31 key bytes; the following getShort uses
        // ByteBuffer's default big-endian order.
        Packet key = PacketParser.parse(tmpKey, tmp.get());
        short sequence = tmp.getShort();

        return new BdResponse(flags, key, sequence);
    }



    public static final class Companion {
        private Companion() {
        }
    }
}
