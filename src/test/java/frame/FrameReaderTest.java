package frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.observers.TestObserver;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/** Splitting the bytes of the RFCOMM / relay socket into reply frames. */
public class FrameReaderTest {

    private static String text(Object frame) {
        ByteBuffer data = ((Frame) frame).getData();
        return new String(data.array(), data.arrayOffset(), data.remaining(), StandardCharsets.UTF_8);
    }

    private static List<Object> read(FrameReader reader, byte[] bytes) {
        TestObserver observer = reader.read(new ByteArrayInputStream(bytes)).test();
        observer.assertError(EOFException.class);
        return observer.values();
    }

    @Test
    public void zeroTerminatedRepliesAreSplitAndStripped() {
        List<Object> frames = read(new FrameReader(), "NAME 'car'\0PASS OK\0".getBytes(StandardCharsets.UTF_8));
        assertEquals(2, frames.size());
        assertEquals("NAME 'car'", text(frames.get(0)));
        assertEquals("PASS OK", text(frames.get(1)));
        assertFalse(((Frame) frames.get(0)).isComplete());
    }

    @Test
    public void crLfTerminatedRepliesAreSplitAndEmptyOnesSkipped() {
        List<Object> frames = read(new FrameReader(), "WHO A,ADM333,2C\r\n\r\n\u0003NAME x\r\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(2, frames.size());
        assertEquals("WHO A,ADM333,2C", text(frames.get(0)));
        assertFalse(((Frame) frames.get(0)).isFlagged());
        assertEquals("\u0003NAME x", text(frames.get(1)));
        assertTrue(((Frame) frames.get(1)).isFlagged());
    }

    @Test
    public void replySplitOverReadsIsJoined() {
        InputStream in = new InputStream() {
            private final byte[][] chunks = {"PASS".getBytes(), " OK\0".getBytes()};
            private int next;

            @Override
            public int read() {
                throw new UnsupportedOperationException();
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (next == chunks.length) {
                    throw new IOException("closed");
                }
                byte[] chunk = chunks[next++];
                System.arraycopy(chunk, 0, b, off, chunk.length);
                return chunk.length;
            }
        };
        TestObserver observer = new FrameReader().read(in).test();
        observer.assertValueCount(1);
        assertEquals("PASS OK", text(observer.values().get(0)));
    }

    @Test
    public void rawModePassesChunksAsTheyCome() {
        FrameReader reader = new FrameReader();
        reader.setAutoReconnect(false);
        List<Object> frames = read(reader, new byte[]{78, 82, 67, 1, 1});
        assertEquals(1, frames.size());
        assertEquals(5, ((Frame) frames.get(0)).getData().remaining());
    }

    @Test
    public void readErrorAfterCloseCompletes() {
        FrameReader reader = new FrameReader();
        InputStream in = new InputStream() {
            @Override
            public int read() throws IOException {
                reader.close();
                throw new IOException("socket closed");
            }
        };
        TestObserver observer = reader.read(in).test();
        observer.assertComplete();
        observer.assertNoErrors();
    }
}
