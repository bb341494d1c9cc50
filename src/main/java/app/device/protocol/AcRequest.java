package app.device.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.command.BinaryCommand;

public class AcRequest extends BinaryCommand {
    private AcResponse cachedResponse;

    public AcRequest(int sensorCount) {
        super("ac" + (sensorCount == 1
                ? "\u0001"
                : "\u0002"));
    }

    @Override
    protected Object convertAnswer(Object o) {
        return parseResponse((byte[]) o);
    }

    protected AcResponse parseResponse(byte[] rawResponse) {
        ByteBuffer tmp = ByteBuffer.wrap(rawResponse);
        byte[] pref = new byte[2];
        tmp.get(pref);

        if (!Arrays.equals(pref, "ac".getBytes(StandardCharsets.UTF_8))) {
            throw new IllegalArgumentException("Incorrect ad answer: " + Arrays.toString(rawResponse));
        }
        if (rawResponse.length == 2) {
            return this.cachedResponse;
        }
        if (!(rawResponse.length == 14)) {
            throw new IllegalArgumentException("Incorrect ad answer length:" + Arrays.toString(rawResponse));
        }

        byte version = tmp.get();
        byte[] ident = new byte[2];
        tmp.get(ident);
        byte mode = tmp.get();
        short counter = tmp.getShort();
        byte[] address = new byte[6];
        tmp.get(address);

        return new AcResponse(version, ident, mode, counter, address);
    }
}
