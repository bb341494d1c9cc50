package remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.comm.AsyncComProcessorImpl;
import app.comm.CommandProcessorImpl;
import app.transport.DefaultDataChannel;
import frame.FrameReader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A session through the relay server (loopback stand-in): NRC login by IMEI, then WHO over CRLF frames. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RelaySessionTest {

    private final List<String> received = new CopyOnWriteArrayList<>();

    @After
    public void clearAddress() {
        System.clearProperty(SocketConnection.SERVER_ADDRESS_PROPERTY);
    }

    @Test
    public void loginByImeiThenWho() throws Exception {
        System.setProperty(SocketConnection.SERVER_ADDRESS_PROPERTY, "127.0.0.1");
        try (ServerSocket server = new ServerSocket(12349, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread relay = new Thread(() -> playRelay(server));
            relay.setDaemon(true);
            relay.start();

            DefaultDataChannel channel = new DefaultDataChannel();
            RemoteAuthConnection link = new RemoteAuthConnection(new SocketConnection(new FrameReader()), channel,
                    new CommandProcessorImpl(channel), new AsyncComProcessorImpl(channel));
            List<String> states = new CopyOnWriteArrayList<>();
            link.addObserver((state, code, error) -> states.add(state + ":" + code));
            link.connect("123456789012345", "77", 33, 0);
            for (int i = 0; i < 1500 && !states.contains("DEVICE_PREPARED:33"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(states.toString(), states.contains("AUTH_COMPLETED:0"));
            assertTrue(states.toString(), states.contains("DEVICE_PREPARED:33"));
            assertEquals(Arrays.asList("LOGIN", "WHO"), received);
            link.disconnect();
        }
    }

    private void playRelay(ServerSocket server) {
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] login = new byte[33];
            in.readFully(login);
            assertArrayEquals(new byte[]{78, 82, 67, 0, 1, 8}, Arrays.copyOf(login, 6));
            // IMEI 123456789012345 as packed BCD, last nibble padded with F
            assertArrayEquals(new byte[]{0x12, 0x34, 0x56, 0x78, (byte) 0x90, 0x12, 0x34, 0x5F}, Arrays.copyOfRange(login, 6, 14));
            assertEquals(2, login[14]);
            received.add("LOGIN");
            out.write(new byte[]{78, 82, 67, 1, 1});
            out.flush();
            StringBuilder line = new StringBuilder();
            int b;
            while ((b = in.read()) >= 0) {
                if (b == '\n' && line.length() > 0 && line.charAt(line.length() - 1) == '\r') {
                    String text = line.substring(0, line.length() - 1);
                    line.setLength(0);
                    received.add(text);
                    String reply = text.equals("WHO") ? "WHO ADM500,ADM500,03" : "ERROR";
                    out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } else {
                    line.append((char) b);
                }
            }
        } catch (Exception ignored) {
            // the app closed the socket
        }
    }
}
