package firmwareupdate;

import androidx.core.util.Pair;

import df.c_2;

/**
 * Handles the answer to one data packet. The update completes only after the packet flagged as
 * last has been answered.
 */
class ChunkSubscriber extends c_2 {
    final FwUpdateProcessor processor;
    final Pair chunk;

    ChunkSubscriber(FwUpdateProcessor processor, Pair chunk) {
        this.processor = processor;
        this.chunk = chunk;
    }

    @Override
    public void b(Object response) {
        handleChunk((byte[])response);
    }

    @Override
    public void c(Throwable throwable) {
        // Any failed packet aborts the whole update with code 1.
        FwUpdateProcessor.failUpdate(processor, throwable);
        h();
    }

    // the second value of the chunk marks the last packet
    public void handleChunk(byte[] response) {
        if ((Boolean) chunk.second) {
            FwUpdateProcessor.completeUpdate(processor);
        }
        h();
    }
}
