/*
 * Builds the three-byte pt command and parses the 19-byte reply into a PtResponse holding its 16
 * data bytes.
 */
package app.device.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.command.BinaryCommand;

public class PtRequest extends BinaryCommand {
    public PtRequest(boolean readSensorOff) {
        ByteBuffer tmp = ByteBuffer.allocate(2 + 1);
        byte[] prefix = "pt".getBytes(StandardCharsets.UTF_8);
        tmp.put(prefix);
        // The flag is inverted on the wire: true sends 0 and false sends 1.
        tmp.put((byte) (readSensorOff ? 0 : 1));
        byte[] cmd = tmp.array();
        setBytes(cmd);
    }

    @Override
    protected Object convertAnswer(Object o) {
        return parseResponse((byte[]) o);
    }

    protected PtResponse parseResponse(byte[] preparedAnswerData) {
        // 19 bytes = 2 prefix + 1 skipped + 16 data. Length is checked before the prefix, so a
        // reply of any other size fails with the length message, and no bare two-byte reply is
        // accepted.
        if (!(preparedAnswerData.length == 19)) {
            throw new IllegalArgumentException("Incorrect pt answer length:" + Arrays.toString(preparedAnswerData));
        }
        ByteBuffer tmp = ByteBuffer.wrap(preparedAnswerData);
        byte[] prefix = new byte[2];
        tmp.get(prefix);
        if (!Arrays.equals(prefix, "pt".getBytes(StandardCharsets.UTF_8))) {
            throw new IllegalArgumentException("Incorrect pt answer: " + Arrays.toString(preparedAnswerData));
        }
        // skip one byte
        tmp.get();
        byte[] data = new byte[16];
        tmp.get(data);
        return new PtResponse(data);
    }
}
