/*
 * Drives the configuration stores against a Recorder port that only records what is queued. Each
 * test hands replies to specific recorded commands with Replies.feed and watches the results
 * through a ReadCallback. A mass read reports how many requests it prepared, then a pending count
 * after each reply, then completion. Local edits raise a change count that observers receive.
 * Sending queues only the changed cells, and undo returns to the last read or sent value. The
 * state store covers STATUS reads, re-reads started from a completion callback, and auto-catch
 * start and stop.
 */
package app.device.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.comm.CommandProcessor;
import app.command.Command;
import app.command.Replies;
import app.data.MonitoringData;
import contract.ReadCallback;
import device.model.DeviceFeatures;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Mass read, local change, send and state polling through the config stores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigStoreTest {

    /** Keeps what the stores queue; replies are fed by the test. */
    static final class Recorder implements CommandProcessor {
        /**
         * Holds commands in enqueue order, so tests can pick them by index or find them by request
         * text.
         */
        final List<Command> sent = new ArrayList<>();

        @Override public void setDebug(boolean debug) { }
        /**
         * Returns a copy, so draining the returned queue leaves the recorded list intact.
         */
        @Override public Queue getQueue() { return new ArrayDeque(sent); }
        @Override public void enqueue(Command command) { sent.add(command); }
        @Override public void clear() { }
        @Override public boolean isEnabled() { return true; }
        @Override public void setTimeoutOffset(int offset) { }
        @Override public void start() { }
        @Override public void stop() { }

        /**
         * Matches the whole trimmed request, so "NAME" does not match "NAME Van". If nothing
         * matches, the test fails with a message listing everything sent.
         */
        Command find(String text) {
            for (Command c : sent)
                if (c.getCommandString().trim().equals(text)) return c;
            throw new AssertionError(text + " not sent: " + sent);
        }
    }

    static final class Progress implements ReadCallback {
        /**
         * prepared stays -1 and success stays null until their callbacks run. A null success
         * therefore means the read has not finished.
         */
        int prepared = -1;
        final List<Integer> pending = new ArrayList<>();
        Boolean success;

        @Override public void onRequestsPrepared(List<? extends Command> requests) { prepared = requests.size(); }
        @Override public void onProgress(int pendingCount, Command command) { pending.add(pendingCount); }
        @Override public void onCompleted(boolean ok, Throwable error) { success = ok; }
    }

    @Test
    public void readChangeAndSend() {
        Recorder port = new Recorder();
        DeviceConfigurator store = new DeviceConfigurator(port, null);
        Progress read = new Progress();
        store.readAllConfigs(read);
        // features null: the ten base cells, nine readable (PIN 400 is write-only)
        assertEquals(9, read.prepared);
        assertEquals(9, port.sent.size());

        // After one reply of nine, the pending count is 8 and completion has not fired.
        Replies.feed(port.find("NAME"), "NAME 'Truck1'");
        assertEquals("Truck1", store.getName().getValue());
        assertEquals(8, (int) read.pending.get(0));
        assertNull(read.success);

        // A one-element array lets the lambda write the count back.
        int[] count = {-1};
        store.addCountObserver(n -> count[0] = n);
        // The observer receives the current count, 0, as soon as it is added.
        assertEquals(0, count[0]);
        store.setName("Van");
        assertEquals(1, count[0]);
        assertEquals("Van", store.getName().getValue());

        port.sent.clear();
        Progress save = new Progress();
        // Only the one edited cell is prepared and queued.
        store.sendChangedConfigs(save);
        assertEquals(1, save.prepared);
        Command name = port.find("NAME Van");
        Replies.feed(name, "NAME 'Van'");
        assertTrue(save.success);
        // After a successful send the count returns to 0, because the sent value becomes the new
        // base.
        assertEquals(0, count[0]);

        store.setName("Bus");
        // Undo restores "Van", the last sent value, not the earlier "Truck1" that was read.
        store.undoChanges();
        assertEquals("Van", store.getName().getValue());
        assertEquals(0, count[0]);
    }

    @Test
    public void readStartedOnCompletionGetsItsOwnCompletion() {
        Recorder port = new Recorder();
        BleAutoCatchController states = new BleAutoCatchController(port,
                new DeviceFeatures("ADM333", "ADM333", "2C", false));
        Progress second = new Progress();
        // The completion callback starts a re-read. The test checks that this second read gets its
        // own completion, not a repeat of the first.
        states.readAllConfigs(new ReadCallback() {
            @Override public void onRequestsPrepared(List<? extends Command> requests) { }
            @Override public void onProgress(int pendingCount, Command command) { }
            @Override public void onCompleted(boolean ok, Throwable error) { states.rereadAllConfigs(second); }
        });
        // sent.get(0) is the first read's STATUS and sent.get(1) is the re-read's STATUS.
        Replies.feed(port.sent.get(0), "STATUS ST=PARKED; VALID=1; SAT=7;");
        Replies.feed(port.sent.get(1), "STATUS ST=MOVING; VALID=1; SAT=7;");
        assertTrue(second.success);
        states.clearAllConfigs();
    }

    @Test
    public void bleSensorFlagIsSentAsText() {
        Recorder port = new Recorder();
        DeviceConfigurator store = new DeviceConfigurator(port, null);
        store.readAllConfigs(new Progress());
        // cell 1400 exists only with the light sensor flag: put it in by hand like readFromSource does
        store.getConfigs().put(1400, store.createPreparedConfig(new device.command.BleSensorCommand(), new String[]{"-1"}));
        port.sent.clear();
        // The flag is sent as the text "BLESENSOR 1", which needs cell 1400 to be present.
        store.setBleSensorFlag(1);
        assertEquals("BLESENSOR 1", port.sent.get(0).getCommandString().trim());
    }

    @Test
    public void unauthorisedStateReadGetsStatusOnly() {
        Recorder port = new Recorder();
        BleAutoCatchController states = new BleAutoCatchController(port,
                new DeviceFeatures("ADM333", "ADM333", "2C", false));
        Progress read = new Progress();
        states.readAllConfigs(read);
        // With these features and no login, only the STATUS request is prepared.
        assertEquals(1, read.prepared);
        Object[] seen = new Object[1];
        // The subscription is made before the reply is fed, so the parsed MonitoringData reaches
        // seen.
        states.getStateOne().subscribe(v -> seen[0] = v);
        Replies.feed(port.find("STATUS"), "STATUS ST=PARKED; VALID=1; SAT=7;");
        assertTrue(read.success);
        assertEquals("PARKED", ((MonitoringData) seen[0]).getState());

        port.sent.clear();
        // After sent is cleared, the request at index 0 is the plain STATUS, and indexes 1 and 2
        // are the start and stop commands.
        states.setStateOne();
        assertEquals("STATUS", port.sent.get(0).getCommandString().trim());
        states.startAutoCatch(3, -80);
        states.stopAutoCatch();
        assertArrayEquals(new String[]{"BLEAUTOCATCH 3,-80", "BLEAUTOCATCH 0"},
                new String[]{port.sent.get(1).getCommandString().trim(), port.sent.get(2).getCommandString().trim()});
        states.clearAllConfigs();
    }
}
