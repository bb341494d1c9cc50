package frame;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Splits the bytes read from a connection's input stream into frames.
 * <p>
 * While framing is enabled (the default) a frame ends at a 0x00 byte (BT classic replies) or at a
 * CR LF pair (replies through the relay server); the terminator is stripped and empty frames are
 * skipped. While it is disabled (the relay connection before its login is accepted) every chunk
 * read from the stream is one frame as it came, e.g. the 5-byte login reply "NRC" 01 01.
 * <p>
 * One reader is shared by the RFCOMM and the socket connection, one of them reading at a time.
 * close()/stop() end the current read: a read error after them completes the stream instead of
 * failing it.
 */
public class FrameReader {
    private volatile boolean enabled = true;
    private volatile int generation;

    public Observable read(final InputStream input) {
        return Observable.create(emitter -> readLoop(input, emitter));
    }

    private void readLoop(InputStream input, ObservableEmitter emitter) {
        int readGeneration = generation;
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        while (!emitter.isDisposed()) {
            int count;
            try {
                count = input.read(chunk);
                if (count < 0) {
                    throw new EOFException("Stream closed by the remote side");
                }
            } catch (IOException e) {
                if (readGeneration != generation) {
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(e);
                }
                return;
            }
            if (!enabled) {
                if (pending.size() > 0) {
                    pending.write(chunk, 0, count);
                    emitFrame(emitter, pending.toByteArray(), false);
                    pending.reset();
                } else if (count > 0) {
                    emitFrame(emitter, Arrays.copyOf(chunk, count), false);
                }
                continue;
            }
            for (int i = 0; i < count; i++) {
                byte b = chunk[i];
                if (b == 0x00) {
                    flush(emitter, pending, 0);
                } else if (b == 0x0A && endsWithCr(pending)) {
                    flush(emitter, pending, 1);
                } else {
                    pending.write(b);
                }
            }
        }
    }

    private static boolean endsWithCr(ByteArrayOutputStream pending) {
        int size = pending.size();
        return size > 0 && pending.toByteArray()[size - 1] == 0x0D;
    }

    private static void flush(ObservableEmitter emitter, ByteArrayOutputStream pending, int strip) {
        byte[] bytes = pending.toByteArray();
        pending.reset();
        int length = bytes.length - strip;
        if (length > 0) {
            emitFrame(emitter, Arrays.copyOf(bytes, length), true);
        }
    }

    private static void emitFrame(ObservableEmitter emitter, byte[] bytes, boolean framed) {
        // Unsolicited messages start with their type byte (3 config answer, 10 debug).
        boolean flagged = framed && (bytes[0] & 0xFF) < 0x20;
        emitter.onNext(new Frame(bytes, flagged));
    }

    /**
     * Turns framing on (true) or off (false); called by the RFCOMM connection.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Same as setEnabled; called by the socket connection.
     */
    public void setAutoReconnect(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Ends the current read; the next read() starts afresh.
     */
    public void close() {
        generation++;
        enabled = true;
    }

    public void stop() {
        close();
    }
}
