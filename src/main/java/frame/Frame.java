package frame;

import java.nio.ByteBuffer;

/**
 * One frame read from a connection's input stream, without its terminator. A flagged frame is an
 * unsolicited message (its first byte is a control byte: 3 config answer, 10 debug text); the
 * connections hand it on as channel 1, all other frames as channel 0 (the answer to the command in
 * flight).
 */
public final class Frame {
    private final byte[] data;
    private final boolean flagged;

    public Frame(byte[] data, boolean flagged) {
        this.data = data;
        this.flagged = flagged;
    }

    /**
     * A new array-backed buffer over the frame bytes on each call.
     */
    public ByteBuffer getData() {
        return ByteBuffer.wrap(data);
    }

    /**
     * Name used by the RFCOMM connection; same as isFlagged().
     */
    public boolean isComplete() {
        return flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public String toString() {
        return "Frame(size=" + data.length + ", flagged=" + flagged + ")";
    }
}
