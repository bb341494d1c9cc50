package app.devicemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.comm.CommandProcessor;
import app.command.Command;

import device.model.AdmDevice;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BLE sensor jobs: read sensor info ("rb"), read settings ("rs", "sd"), flush ("wf"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorJobsTest {

    /** Answers each enqueued command from a table keyed by its request bytes, like the sensor would. */
    private static final class ScriptedSensor implements CommandProcessor {
        final Map<String, byte[]> replies = new HashMap<>();
        final List<String> sent = new ArrayList<>();

        void put(String request, String reply) {
            replies.put(request, reply.getBytes(StandardCharsets.ISO_8859_1));
        }

        @Override public void enqueue(Command command) {
            String request = new String(command.getBytes(), StandardCharsets.ISO_8859_1);
            sent.add(request);
            command.processAnswer(ByteBuffer.wrap(replies.get(request)));
        }
        @Override public void setDebug(boolean debug) { }
        @Override public Queue getQueue() { return new ArrayDeque(); }
        @Override public void clear() { }
        @Override public boolean isEnabled() { return true; }
        @Override public void setTimeoutOffset(int offset) { }
        @Override public void start() { }
        @Override public void stop() { }
    }

    private final ScriptedSensor sensor = new ScriptedSensor();

    @Before
    public void synchronousParsing() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetPlugins() {
        RxJavaPlugins.reset();
    }

    private static TestObserver run(Completable completable) {
        TestObserver observer = completable.test();
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    private DeviceModeTracker trackerFor(String rbReply) {
        sensor.put("rb", rbReply);
        DeviceModeTracker tracker = new DeviceModeTracker(sensor);
        run(tracker.loadSettings()).assertComplete();
        return tracker;
    }

    @Test
    public void sensorInfoSetsModelAndVersion() {
        DeviceModeTracker tracker = trackerFor("rb 1=7 2=3 3=5 4=1 25=1");
        assertEquals(AdmDevice.ADM35, tracker.getProtocol());
        assertEquals(7, tracker.getMode());
        assertEquals(3, tracker.getMinorRevision());
        assertTrue(tracker.isSupported());
        assertFalse(tracker.isPaused());
    }

    @Test
    public void adm33FromSdk17IsTheNewModel() {
        assertEquals(AdmDevice.ADM33_833, trackerFor("rb 1=17 2=0 3=4 4=0").getProtocol());
    }

    @Test
    public void settingsReadCachesKey18AndPlansFlush() {
        DeviceModeTracker tracker = trackerFor("rb 1=7 2=3 3=5 4=1 25=1");
        sensor.put("rs", "rs 10=1 12=5 18=42 21=65535 26=1 27=1");
        sensor.put("sd", "sd 1,2,-3,4,5,6");
        SensorSyncManager manager = new SensorSyncManager(tracker, sensor);

        run(manager.load()).assertComplete();

        assertTrue(sensor.sent.contains("sd"));
        assertTrue(manager.isEnabled());
        TestObserver value = manager.getValueOnce().test();
        shadowOf(Looper.getMainLooper()).idle();
        value.assertValue(42);
    }

    @Test
    public void malformedSdReplyFailsTheRead() {
        DeviceModeTracker tracker = trackerFor("rb 1=7 2=3 3=5 4=1 25=1");
        sensor.put("rs", "rs 18=1");
        sensor.put("sd", "sd 1,2,3");
        run(new SensorSyncManager(tracker, sensor).load()).assertError(IllegalArgumentException.class);
    }

    @Test
    public void flushAfterAnswersSendsWf() {
        DeviceModeTracker tracker = trackerFor("rb 1=6 2=10 3=6 4=0");
        sensor.put("rs", "rs 18=1");
        sensor.put("wf", "wf ok");
        SensorSyncManager manager = new SensorSyncManager(tracker, sensor);
        run(manager.load()).assertComplete();

        run(manager.flush()).assertComplete();

        assertTrue(sensor.sent.contains("wf"));
        assertFalse(manager.isFlushing());
    }

    @Test
    public void flushWithNothingPlannedSendsNothing() {
        SensorSyncManager manager = new SensorSyncManager(trackerFor("rb 1=6 2=10 3=6 4=0"), sensor);
        run(manager.flush()).assertComplete();
        assertFalse(sensor.sent.contains("wf"));
    }

    /** "bd" reply: prefix, flags, 31-byte advert (02 01 06, protocol 0x1B = key packet), length, sequence. */
    private static String bdReply(int length) {
        char[] advert = new char[31];
        advert[0] = 0x02;
        advert[1] = 0x01;
        advert[2] = 0x06;
        advert[3] = 0x1B;
        String reply = "bd\u0001" + new String(advert) + "\u0010\u0000\u0005";
        return reply.substring(0, length);
    }

    private DeviceModeTracker adm34() {
        DeviceModeTracker tracker = trackerFor("rb 1=5 2=0 3=7 4=0");
        sensor.put("rs", "rs 18=3");
        sensor.put("gm", "gm1,2");
        sensor.put("pt\u0000", "pt\u0000" + "0123456789abcdef");
        sensor.put("ck", "ck 00112233445566778899AABBCCDDEEFF");
        sensor.put("ac\u0001", "ac\u0001AB\u0002\u0000\u0007" + "\u00c0\u00ff\u00ee\u0000\u0011\"");
        sensor.put("ac\u0002", "ac\u0001AB\u0002\u0000\u0008" + "\u00c0\u00ff\u00ee\u0000\u0011\u0023");
        return tracker;
    }

    @Test
    public void adm34ReadsEveryBlock() {
        DeviceModeTracker tracker = adm34();
        sensor.put("bd\u0001", bdReply(37));
        sensor.put("bd\u0002", bdReply(37));

        run(new SensorSyncManager(tracker, sensor).load()).assertComplete();

        assertTrue(sensor.sent.containsAll(Arrays.asList(
                "rs", "gm", "pt\u0000", "ck", "bd\u0001", "bd\u0002", "ac\u0001", "ac\u0002")));
    }

    @Test
    public void adm34ShortBdReplyFailsTheRead() {
        DeviceModeTracker tracker = adm34();
        sensor.put("bd\u0001", bdReply(36));
        sensor.put("bd\u0002", bdReply(37));
        run(new SensorSyncManager(tracker, sensor).load()).assertError(IllegalArgumentException.class);
    }
}
