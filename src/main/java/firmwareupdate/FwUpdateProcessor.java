/*
 * Sends a firmware image to the device as a series of commands through a CommandProcessor. start
 * copies the image to a temporary file, opens it, and sends a start command with the file length.
 * A true answer begins a timer that, after 1500 ms, reads one packet per tick and enqueues it as a
 * data packet command, whose answer ChunkSubscriber observes. The packet flagged last triggers
 * completion, which releases the file and timer and reports SUCCESS ten seconds after COMPLETION.
 * Any failure goes through abortWithCode, which may report ABORTED with a code and releases the
 * same resources.
 */
package firmwareupdate;

import android.util.Log;

import androidx.core.util.Pair;

import app.comm.CommandProcessor;
import app.command.Command;

import firmwarefile.FirmwareFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import storage.StorageUtils;

import update.DataPacketCommand;
import update.StartUpdateCommand;

public class FwUpdateProcessor implements UpdateProcessor {

    private static final String FILE_NAME = ".updateFile.bin";

    protected UpdateListener listener;
    /**
     * Bytes per data packet, set by start to 200 or 4096.
     */
    protected int packetSize = 0;
    // period between packets, in milliseconds
    protected int packetCount = 0;

    protected FirmwareFileInfo fileInfo;
    protected InputStream inputStream;
    /**
     * The packet timer. Disposing it stops further packets, and abortWithCode checks it to decide
     * whether to report ABORTED.
     */
    protected Disposable subscription;

    /**
     * Running total of bytes read, used only in log lines.
     */
    private int bytesSent = 0;

    protected final CommandProcessor commandProcessor;

    public FwUpdateProcessor(CommandProcessor commandProcessor) {
        this.commandProcessor = commandProcessor;
    }

    @Override
    public void reset() {
        listener = null;
    }

    @Override
    public void cancel() {
        // Reported as ABORTED with code 1 only while the update still holds its file info or a
        // live timer.
        abort(new IllegalArgumentException("Update canceled by user"));
    }

    @Override
    public void setFileInfo(FirmwareFileInfo fileInfo) {
        // Rejects null info and info with neither a path nor a stream. A URI alone is not enough
        // for this processor.
        if (fileInfo == null || (fileInfo.getPath() == null && fileInfo.getStream() == null)) {
            throw new IllegalArgumentException("FileInfo without stream and path!");
        }
        this.fileInfo = fileInfo;
    }

    @Override
    public FirmwareFileInfo getFileInfo() {
        return fileInfo;
    }

    @Override
    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(final String deviceName, boolean scan, boolean isPacketLEN) {
        setStage(UpdateStage.DEVICE_CONNECTION);

        // isPacketLEN selects 200-byte packets every 100 ms; otherwise 4096-byte packets go out
        // every 500 ms.
        packetSize = isPacketLEN ? 200 : 4 * 1024;
        packetCount = isPacketLEN ? 100 : 500;

        final File updateFile;
        try {
            // fileInfo must already be set. A copy failure or a missing storage directory aborts
            // with code 9.
            updateFile = prepareFile(fileInfo);
            inputStream = openStream(updateFile);
        } catch (IOException e) {
            abortWithCode(e, 9);
            return;
        }

        setStage(UpdateStage.START);
        final StartUpdateCommand startCommand = new StartUpdateCommand((int) updateFile.length(), isPacketLEN);
        // The command is enqueued from doOnSubscribe, so the observer is already attached to
        // answers() when it is sent.
        startCommand.answers()
                .doOnSubscribe(sub -> sendStart(startCommand, (Disposable) sub))
                .subscribeWith(new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        handleStartResult((Boolean) response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed start answer aborts with code -1, while a false answer aborts
                        // with code 1.
                        failUpdateWithCode(FwUpdateProcessor.this, new IllegalArgumentException("Error in start update command: " + throwable.getMessage()), -1);
                        dispose();
                    }

                    public void handleStartResult(Boolean ready) {
                        if (ready) {
                            // Rounds up, so a 10000-byte file with 4096-byte packets gives 2 + 1 =
                            // 3 packets, the last holding 1808 bytes.
                            int packageCount = (int) (updateFile.length() / packetSize + (updateFile.length() % packetSize == 0 ? 0 : 1));
                            notifyStage(UpdateStage.STARTED, packageCount);
                            startFlow(FwUpdateProcessor.this, packageCount, (int) updateFile.length());
                        } else {
                            failUpdate(FwUpdateProcessor.this, new IllegalArgumentException("Error in start update command"));
                        }
                        dispose();

                    }
                });
    }

    /**
     * Copies the image, from the path if there is one and otherwise from the stream, to a fixed
     * file name. Every update then works from a local file whose length is known.
     */
    private File prepareFile(FirmwareFileInfo fileInfo) throws IOException {
        File updateDir = StorageUtils.getDirectory("/updates/TMP");
        if (updateDir == null) {
            throw new FileNotFoundException("Cannot create update DIR");
        }
        File updateFile = new File(updateDir.getPath() + "/" + FILE_NAME);
        if (fileInfo.getPath() != null) {
            StorageUtils.copyFile(new File(fileInfo.getPath()), updateFile);
        } else if (fileInfo.getStream() != null) {
            StorageUtils.copyStream(fileInfo.getStream(), updateFile);
        } else {
            throw new IOException("FirmwareFileInfo without stream and path, can't continue");
        }
        return updateFile;
    }

    private InputStream openStream(File updateFile) throws FileNotFoundException {
        return new FileInputStream(updateFile.getPath());
    }

    private void sendStart(StartUpdateCommand startCommand, Disposable subscription) {
        commandProcessor.enqueue(startCommand);
    }

    /**
     * These static entry points let ChunkSubscriber and the anonymous observer call the private
     * methods.
     */
    static void failUpdate(FwUpdateProcessor processor, Throwable throwable) {
        processor.abort(throwable);
    }

    static void failUpdateWithCode(FwUpdateProcessor processor, Throwable throwable, int errorCode) {
        processor.abortWithCode(throwable, errorCode);
    }

    static void startFlow(FwUpdateProcessor processor, int packageCount, int size) {
        processor.startSending(packageCount, size);
    }

    static void completeUpdate(FwUpdateProcessor processor) {
        processor.completeWithDelay();
    }

    private void abort(Throwable throwable) {
        // Code 1 covers cancel, a false start answer, a failed packet read, a failed packet answer
        // and a stopped CommandProcessor.
        abortWithCode(throwable, 1);
    }

    /**
     * ABORTED is reported only when resources have not yet been released or a packet subscription
     * exists and is not disposed. Resources are released in every case.
     */
    private void abortWithCode(Throwable throwable, int errorCode) {
        Log.e("FwUpdateProcessor", "Update aborted, reason: ", throwable);
        if (fileInfo != null || (subscription != null && !subscription.isDisposed())) {
            notifyStage(UpdateStage.ABORTED, errorCode);
        }
        releaseResources();
    }

    private void startSending(int packageCount, int size) {
        // intervalRange emits 1 to packageCount, the first after 1500 ms and the rest every
        // packetCount ms. Packets go out on this timer without waiting for the previous answer,
        // and chunks are handled on the main thread.
        subscription = Observable
                .intervalRange(1L, packageCount, 1500L, packetCount, TimeUnit.MILLISECONDS)
                .map((Long i) -> readChunk(packageCount, size, i))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Pair chunk) -> processChunk(chunk), (Throwable e) -> abort(e));
    }

    /**
     * Resources are released before the wait, so a cancel during the wait reports no ABORTED.
     * SUCCESS still follows 10000 ms later, even if the delay itself errors.
     */
    private void completeWithDelay() {
        Log.d("FwUpdateProcessor", "Update finished, fake wait for 7 second started");
        setStage(UpdateStage.COMPLETION);
        releaseResources();

        Completable.complete()
                .delay(10000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        setStage(UpdateStage.SUCCESS);
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        setStage(UpdateStage.SUCCESS);
                        dispose();
                    }
                });
    }

    private Pair readChunk(int packageCount, int size, Long i) throws IOException {
        // Each read fills at most packetSize bytes. Only packet number packageCount is trimmed to
        // the bytes read, e.g. 1808 of 4096 in the 10000-byte case. The Boolean in the returned
        // pair marks that last packet.
        byte[] buffer = new byte[packetSize];
        int readBytes = inputStream.read(buffer);
        Log.d("FwUpdateProcessor", "FW package: " + i + "/" + packageCount);

        boolean isLast = i == packageCount;
        if (isLast) {
            buffer = Arrays.copyOf(buffer, readBytes);
        }
        bytesSent += buffer.length;
        Log.d("FwUpdateProcessor", "FW bytes: " + bytesSent + "/" + size);
        return new Pair(new DataPacketCommand(buffer), isLast);
    }

    /**
     * Runs for each timer tick and reports PROCESS with value 0, so per-packet counts are not
     * passed on.
     */
    private void processChunk(final Pair chunk) {
        setStage(UpdateStage.PROCESS);
        // Checked before each packet. A stopped processor aborts with code 1, which also disposes
        // the timer.
        if (!commandProcessor.isEnabled()) {
            abort(new IllegalArgumentException("CommandProcessor stopped!"));
            return;
        }
        ((DataPacketCommand) chunk.first).answers()
                .doOnSubscribe((sub) -> sendCommand(chunk, (Disposable) sub))
                .subscribeWith(new ChunkSubscriber(this, chunk));
    }

    private void sendCommand(Pair chunk, Disposable sub) {
        commandProcessor.enqueue((Command) chunk.first);
    }

    protected void setStage(UpdateStage stage) {
        notifyStage(stage, 0);
    }

    /**
     * The field is copied to a local so the check and the call see the same listener. A null
     * listener drops the report.
     */
    protected void notifyStage(UpdateStage stage, int value) {
        UpdateListener listener = this.listener;
        if(listener != null) {
            listener.onStageChanged(stage, value);
        }
    }

    /**
     * Clears fileInfo, so another start needs setFileInfo first. A failure while closing the
     * stream is only printed.
     */
    protected void releaseResources() {
        fileInfo = null;
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
