/*
 * Declares a pull reader for a framed, multi-stream connection: each nextFrame call reads input
 * and passes what it decodes to the matching FrameHandler callback. The stream id, end-of-stream
 * flag and payload fields arrive as that callback's arguments. Being Closeable, the reader should
 * be closed when reading stops.
 */
package net.lorralin;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.List;
import wg.e_2;
import wg.f_2;

public interface FrameReader extends Closeable {
    boolean nextFrame(FrameHandler handler) throws IOException;

    /**
     * Handler for received frames.
     */
    public static interface FrameHandler {
        /**
         * EOFException is an IOException, so nextFrame's signature lets it reach the caller.
         */
        void data(boolean inFinished, int streamId, e_2 source, int length)
                throws EOFException;

        void headers(boolean inFinished, boolean reset, int streamId,
                     int associatedStreamId, List headerBlock, HeadersMode headersMode);

        void rstStream(int streamId, ErrorCode errorCode);

        void settings(boolean clearPrevious, Settings settings);

        void ping(boolean ack, int payload1, int payload2);

        void goAway(int lastGoodStreamId, ErrorCode errorCode, f_2 debugData);

        void windowUpdate(int streamId, long windowSizeIncrement);

        void priority(int streamId, int streamDependency, int weight,
                      boolean exclusive);

        void pushPromise(int streamId, int promisedStreamId, List requestHeaders);

        void settingsAck();

    }
}
