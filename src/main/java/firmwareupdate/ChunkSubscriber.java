/*
 * Observes the answer to one firmware data packet. A failed answer aborts the update through
 * FwUpdateProcessor, and a successful one finishes the update only when the packet is flagged as
 * the last. The observer disposes itself in each case.
 */
package firmwareupdate;

import androidx.core.util.Pair;

import io.reactivex.observers.DisposableSingleObserver;

class ChunkSubscriber extends DisposableSingleObserver {
    final FwUpdateProcessor processor;
    final Pair chunk;

    ChunkSubscriber(FwUpdateProcessor processor, Pair chunk) {
        this.processor = processor;
        this.chunk = chunk;
    }

    @Override
    public void onSuccess(Object response) {
        handleChunk((byte[])response);
    }

    @Override
    public void onError(Throwable throwable) {
        FwUpdateProcessor.failUpdate(processor, throwable);
        dispose();
    }

    // the second value of the chunk marks the last packet
    public void handleChunk(byte[] response) {
        // FwUpdateProcessor.readChunk sets this Boolean to true only for the final packet.
        if ((Boolean) chunk.second) {
            FwUpdateProcessor.completeUpdate(processor);
        }
        dispose();
    }
}
