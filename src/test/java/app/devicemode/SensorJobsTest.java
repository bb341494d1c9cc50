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

    /** Answers each enqueued command from a table keyed by its request text, like the sensor would. */
    private static final class ScriptedSensor implements CommandProcessor {
        final Map<String, String> replies = new HashMap<>();
        final List<String> sent = new ArrayList<>();

        @Override public void enqueue(Command command) {
            sent.add(command.getCommandString());
            String reply = replies.get(command.getCommandString());
            command.processAnswer(ByteBuffer.wrap(reply.getBytes(StandardCharsets.UTF_8)));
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
        sensor.replies.put("rb", rbReply);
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
        sensor.replies.put("rs", "rs 10=1 12=5 18=42 21=65535 26=1 27=1");
        sensor.replies.put("sd", "sd 1,2,-3,4,5,6");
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
        sensor.replies.put("rs", "rs 18=1");
        sensor.replies.put("sd", "sd 1,2,3");
        run(new SensorSyncManager(tracker, sensor).load()).assertError(IllegalArgumentException.class);
    }

    @Test
    public void flushAfterAnswersSendsWf() {
        DeviceModeTracker tracker = trackerFor("rb 1=6 2=10 3=6 4=0");
        sensor.replies.put("rs", "rs 18=1");
        sensor.replies.put("wf", "wf ok");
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
}
