package app.btconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.ble.ConnectionState;
import app.comm.AsyncComProcessorImpl;
import app.comm.CommandProcessorImpl;
import app.transport.DefaultDataChannel;
import frame.FrameReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** A BT classic session: RFCOMM connect, login with the given password, WHO, prepared (mode 33). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = CapturingBluetoothDevice.class)
public class ClassicSessionTest {

    private final List<String> received = new CopyOnWriteArrayList<>();

    @Test
    public void loginWithGivenPasswordThenWho() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        DefaultDataChannel channel = new DefaultDataChannel();
        ClassicDeviceSetup link = new ClassicDeviceSetup(new BtClassicConnection(new FrameReader(), adapter), channel,
                new CommandProcessorImpl(channel), new AsyncComProcessorImpl(channel));
        List<String> states = new CopyOnWriteArrayList<>();
        link.addObserver((state, code, error) -> states.add(state + ":" + code));

        CapturingBluetoothDevice.lastSocket = null;
        link.connect("00:11:22:33:44:55", "1234", 33, 0);
        Thread tracker = null;
        for (int i = 0; i < 500 && !states.contains("DEVICE_PREPARED:33"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (tracker == null && CapturingBluetoothDevice.lastSocket != null) {
                ShadowBluetoothSocket socket = Shadow.extract(CapturingBluetoothDevice.lastSocket);
                tracker = new Thread(() -> playTracker(socket.getOutputStreamSink(), socket.getInputStreamFeeder()));
                tracker.setDaemon(true);
                tracker.start();
            }
            Thread.sleep(10);
        }
        assertNotNull(tracker);
        assertEquals("USB 1234", received.get(0));
        assertEquals("WHO", received.get(1));
        assertTrue(states.toString(), states.contains("AUTH_WAITING:0"));
        assertTrue(states.toString(), states.contains("DEVICE_PREPARED:33"));
        assertEquals("ADM333 VPOW", link.getStatusSource().getModelName());
        assertEquals(0x2C, link.getModelCode());
        link.disconnect();
    }

    private void playTracker(InputStream fromApp, OutputStream toApp) {
        try {
            ByteArrayOutputStream command = new ByteArrayOutputStream();
            int b;
            while ((b = fromApp.read()) >= 0) {
                if (b != 0) {
                    command.write(b);
                    continue;
                }
                String text = command.toString(StandardCharsets.UTF_8.name());
                command.reset();
                received.add(text);
                String reply = text.startsWith("USB ") ? "PASS OK" : text.equals("WHO") ? "WHO ADM333 VPOW,ADM333,2C" : "ERROR";
                toApp.write((reply + "\0").getBytes(StandardCharsets.UTF_8));
                toApp.flush();
            }
        } catch (Exception ignored) {
            // the app closed the socket
        }
    }
}
