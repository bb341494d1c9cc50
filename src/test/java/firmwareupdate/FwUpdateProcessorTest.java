/*
 * Drives FwUpdateProcessor against an in-memory CommandProcessor that records each enqueued
 * command and answers it at once, with a listener that logs each stage as "STAGE:progress".
 * RxJava's computation scheduler is replaced by a TestScheduler and its io scheduler by
 * trampoline, so timed packet sends run only when pump advances virtual time. Each test writes an
 * image file under a fresh temporary StoragePaths.rootPath, starts the update, then checks the
 * commands sent and the logged stages.
 */
package firmwareupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.comm.CommandProcessor;
import app.command.Command;

import firmwarefile.FirmwareFileInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import logging.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import update.DataPacketCommand;
import update.StartUpdateCommand;

/**
 * Firmware update over Bluetooth classic (FwUpdateProcessor): start command, timed raw packets,
 * completion and success, against a tracker stand-in that answers every command at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FwUpdateProcessorTest {

    /**
     * Virtual clock behind every computation-scheduler timer; nothing timed runs until pump moves
     * it forward.
     */
    private final TestScheduler scheduler = new TestScheduler();
    private final List<String> stages = new ArrayList<>();
    private final List<Command> sent = new ArrayList<>();

    /**
     * Reply given to the StartUpdateCommand; the refused-start test changes it before starting.
     */
    private String startReply = "UPDATE OK";

    /** Answers the start command with startReply and every packet with "OK". */
    private final CommandProcessor tracker = new CommandProcessor() {
        @Override public void setDebug(boolean debug) { }
        @NonNull @Override public Queue getQueue() { return new LinkedList(); }
        @Override public void enqueue(@NonNull Command command) {
            sent.add(command);
            // The reply is handed to the command before enqueue returns, so every answer reaches
            // the processor inside the same call that sent the command.
            String reply = command instanceof StartUpdateCommand ? startReply : "OK";
            command.processAnswer(ByteBuffer.wrap(reply.getBytes(StandardCharsets.UTF_8)));
        }
        @Override public void clear() { }
        @Override public boolean isEnabled() { return true; }
        @Override public void setTimeoutOffset(int offset) { }
        @Override public void start() { }
        @Override public void stop() { }
    };

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        // IO-scheduler work runs inline on the calling thread, so reading the image finishes
        // inside the test's own calls.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Each test gets its own temporary directory, so the image.bin files of different tests
        // never meet.
        StoragePaths.rootPath = Files.createTempDirectory("fw").toString();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so later test classes don't run on this virtual clock.
        RxJavaPlugins.reset();
    }

    private final UpdateListener listener = new UpdateListener() {
        @Override
        public void onStageChanged(UpdateStage stage, int progress) {
            stages.add(stage + ":" + progress);
        }

        @Override
        public void onError(int error) {
            stages.add("error:" + error);
        }
    };

    /**
     * Advances virtual time, then alternates idling the main looper and running due actions four
     * times, since work posted to the main thread can schedule new timer actions and the reverse;
     * a final idle delivers what the last round posted. A chain needing more than four hops stays
     * pending.
     */
    private void pump(long ms) {
        scheduler.advanceTimeBy(ms, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            scheduler.triggerActions();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void imageGoesOutAsStartCommandAndPackets() throws Exception {
        // Bytes hold i mod 256, so a misplaced, skipped or repeated chunk changes the reassembled
        // image.
        byte[] image = new byte[10000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }
        File file = new File(StoragePaths.rootPath, "image.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }

        FwUpdateProcessor processor = new FwUpdateProcessor(tracker);
        processor.setFileInfo(new FirmwareFileInfo(file.getPath()));
        processor.setListener(listener);

        processor.start("00:11:22:33:44:55", false, false);
        pump(0);
        // The start command carries the image size, 10000, and the packet size, 4096.
        assertEquals("UPDATE 10000,4096", sent.get(0).getCommandString());
        assertTrue(stages.toString(), stages.contains("STARTED:3"));

        // After 1500 ms and two steps of 500 ms three packets have gone out: 4096 + 4096 + 1808 =
        // 10000, so the last packet holds only the remainder.
        pump(1500);
        pump(500);
        pump(500);
        assertEquals(4, sent.size());
        ByteArrayOutputStream packets = new ByteArrayOutputStream();
        for (Command c : sent.subList(1, 4)) {
            assertTrue(c instanceof DataPacketCommand);
            packets.write(c.getBytes());
        }
        assertEquals(1808, sent.get(3).getBytes().length);
        // Concatenating the packets in send order must give back the image exactly, which rules
        // out gaps and overlaps.
        assertArrayEquals(image, packets.toByteArray());
        assertTrue(stages.toString(), stages.contains("COMPLETION:0"));

        // SUCCESS is the last stage only after a further 10 s of virtual time past COMPLETION.
        pump(10000);
        assertEquals("SUCCESS:0", stages.get(stages.size() - 1));
    }

    @Test
    public void refusedStartIsReportedAsAborted() throws Exception {
        // With the start answered "UPDATE BUSY", the last logged event must be stage ABORTED with
        // progress 1.
        startReply = "UPDATE BUSY";
        File file = new File(StoragePaths.rootPath, "image.bin");
        Files.write(file.toPath(), new byte[100]);
        FwUpdateProcessor processor = new FwUpdateProcessor(tracker);
        processor.setFileInfo(new FirmwareFileInfo(file.getPath()));
        processor.setListener(listener);

        processor.start("00:11:22:33:44:55", false, false);
        pump(0);
        assertEquals("ABORTED:1", stages.get(stages.size() - 1));
    }
}
