/*
 * Declares the writing side that matches FrameReader's callbacks: one method per frame kind, plus
 * connectionPreface, applyAndAckSettings and flush. Every write can throw IOException, and being
 * Closeable, the writer should be closed once the connection is done.
 */
package net.lorralin;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import wg.c_2;

public interface FrameWriter extends Closeable {
    void ping(boolean shouldReply, int payload1, int payload2) throws IOException;

    void settings(Settings settings) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void connectionPreface() throws IOException;

    void applyAndAckSettings(Settings peerSettings) throws IOException;

    void data(boolean outFinished, int streamId, c_2 source, int byteCount) throws IOException;

    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    void headers(boolean outFinished, boolean reset, int streamId,
                 int associatedStreamId, List headerBlock) throws IOException;

    void flush() throws IOException;

    int maxDataLength();
}
