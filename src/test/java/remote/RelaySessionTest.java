package remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.comm.AsyncComProcessorImpl;
import app.comm.CommandProcessorImpl;
import app.transport.DefaultDataChannel;
import frame.FrameReader;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.RelayServer;
import standin.SimTracker;

/** A session through the relay server stand-in: NRC login by IMEI and password, then WHO over CRLF frames (save mode 33). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RelaySessionTest {

    @After
    public void clearAddress() {
        // The server address is a JVM-wide system property, so clearing it after each test keeps
        // it out of other tests.
        System.clearProperty(SocketConnection.SERVER_ADDRESS_PROPERTY);
    }

    @Test
    public void loginByImeiThenWho() throws Exception {
        // Points SocketConnection at the loopback address, where RelayServer listens.
        System.setProperty(SocketConnection.SERVER_ADDRESS_PROPERTY, "127.0.0.1");
        SimTracker tracker = new SimTracker();
        tracker.imei = "123456789012345";
        tracker.password = "77";
        try (RelayServer relay = RelayServer.start().add(tracker)) {
            DefaultDataChannel channel = new DefaultDataChannel();
            RemoteAuthConnection link = new RemoteAuthConnection(new SocketConnection(new FrameReader()), channel,
                    new CommandProcessorImpl(channel), new AsyncComProcessorImpl(channel));
            // States arrive on connection threads while the test thread reads them, so a
            // copy-on-write list avoids concurrent modification.
            List<String> states = new CopyOnWriteArrayList<>();
            link.addObserver((state, code, error) -> states.add(state + ":" + code));
            link.connect("123456789012345", "77", 33, 0);
            // Up to 1500 rounds of about 10 ms, roughly 15 s; each round idles the main looper so
            // callbacks posted there run. If the state never comes, the loop just ends and the
            // asserts below fail with the logged states as their message.
            for (int i = 0; i < 1500 && !states.contains("DEVICE_PREPARED:33"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(states.toString(), states.contains("AUTH_COMPLETED:0"));
            assertTrue(states.toString(), states.contains("DEVICE_PREPARED:33"));
            // Exactly one accepted login, with the IMEI and password joined by a slash, shows the
            // credentials reached the relay once.
            assertEquals(Collections.singletonList("123456789012345/77 accepted"), relay.logins);
            // The tracker must have received WHO and nothing else.
            assertEquals(Collections.singletonList("WHO"), tracker.received);
            // isConnected must be false as soon as disconnect returns.
            link.disconnect();
            assertFalse(link.isConnected());
        }
    }
}
