package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the relay server through which the app reaches a tracker by IMEI and password (the
 * server at the address in remote.SocketConnection, port 12349, which commands other machines): a
 * loopback TCP server on 127.0.0.1 that holds stand-in trackers (SimTracker) by IMEI.
 * <p>
 * Login: the app's first 33 bytes, "NRC" 00 01 08, the IMEI packed two digits a byte (high nibble
 * first, padded with 0xF), the password length and the password. When the IMEI and password match a
 * tracker it holds, the server answers "NRC" 01 01 and from then on passes each CRLF-terminated
 * command to that tracker and its reply back with CRLF (the keep-alive byte 0xAA is dropped). Any
 * other login is answered "NRC" 01 00 and the connection is closed.
 * Run or test: System.setProperty(SocketConnection.SERVER_ADDRESS_PROPERTY, "127.0.0.1"), then
 * RelayServer.start().add(tracker); close() when done.
 */
public class RelayServer implements Closeable
{
    public static final int PORT = 12349;
    private static final byte[] ACCEPTED = {78, 82, 67, 1, 1};
    private static final byte[] REFUSED = {78, 82, 67, 1, 0};

    private final ServerSocket server;
    private final Map<String, SimTracker> trackers = new ConcurrentHashMap<>();
    private final List<Socket> sessions = new CopyOnWriteArrayList<>();
    /** Each login as "IMEI/password" with "accepted" or "refused", in order. */
    public final List<String> logins = new CopyOnWriteArrayList<>();

    private RelayServer(ServerSocket server)
    {
        this.server = server;
    }

    /** The relay started last in this JVM; a new start() closes it, so one left open never holds the port. */
    private static RelayServer current;

    /** Binds 127.0.0.1:12349 and starts accepting connections. */
    public static synchronized RelayServer start() throws IOException
    {
        if (current != null)
        {
            current.close();
        }
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        RelayServer relay = new RelayServer(socket);
        Thread thread = new Thread(relay::acceptLoop, "relay-server");
        thread.setDaemon(true);
        thread.start();
        current = relay;
        return(relay);
    }

    /** Holds the tracker under its IMEI (tracker.imei) and password (tracker.password). */
    public RelayServer add(SimTracker tracker)
    {
        trackers.put(tracker.imei, tracker);
        return(this);
    }

    /** Number of client connections that are open now. */
    public int openSessions()
    {
        int n = 0;
        for (Socket s : sessions)
        {
            n += s.isClosed() ? 0 : 1;
        }
        return(n);
    }

    /** Number of client connections accepted so far. */
    public int sessionCount()
    {
        return(sessions.size());
    }

    @Override
    public void close() throws IOException
    {
        server.close();
        for (Socket s : sessions)
        {
            s.close();
        }
    }

    private void acceptLoop()
    {
        while (!server.isClosed())
        {
            try
            {
                Socket socket = server.accept();
                sessions.add(socket);
                Thread thread = new Thread(() -> serve(socket), "relay-session");
                thread.setDaemon(true);
                thread.start();
            }
            catch (IOException e)
            {
                return;   // server closed
            }
        }
    }

    private void serve(Socket socket)
    {
        try (Socket s = socket)
        {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] login = new byte[33];
            in.readFully(login);
            SimTracker tracker = login(login);
            if (tracker == null)
            {
                out.write(REFUSED);
                out.flush();
                return;
            }
            out.write(ACCEPTED);
            out.flush();
            while (true)
            {
                byte[] data = tracker.isUpdating() ? readPacket(in, tracker.packetLength()) : readLine(in);
                if (data == null)
                {
                    return;
                }
                String reply = tracker.isUpdating() ? tracker.packet(data)
                        : tracker.answer(new String(data, StandardCharsets.UTF_8));
                if (reply != null)
                {
                    out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        }
        catch (IOException e)
        {
            // the app closed the connection
        }
    }

    /** The tracker whose IMEI and password the login packet names, or null. */
    private SimTracker login(byte[] packet)
    {
        StringBuilder imei = new StringBuilder();
        for (int i = 6; i < 14; i++)
        {
            int high = (packet[i] >> 4) & 0x0F;
            int low = packet[i] & 0x0F;
            if (high > 9)
            {
                break;
            }
            imei.append(high);
            if (low > 9)
            {
                break;
            }
            imei.append(low);
        }
        int length = Math.min(packet[14] & 0xFF, packet.length - 15);
        String password = new String(packet, 15, length, StandardCharsets.US_ASCII);
        boolean header = packet[0] == 78 && packet[1] == 82 && packet[2] == 67 && packet[4] == 1 && packet[5] == 8;
        SimTracker tracker = header ? trackers.get(imei.toString()) : null;
        boolean accepted = tracker != null && tracker.password.equals(password);
        logins.add(imei + "/" + password + " " + (accepted ? "accepted" : "refused"));
        return(accepted ? tracker : null);
    }

    /** One command without its CR LF; null when the connection ends. Keep-alive bytes 0xAA are dropped. */
    private static byte[] readLine(InputStream in) throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        boolean cr = false;
        int b;
        while ((b = in.read()) >= 0)
        {
            if (b == '\n' && cr)
            {
                return(line.toByteArray());
            }
            if (cr)
            {
                line.write('\r');
            }
            cr = b == '\r';
            if (!cr && b != 0xAA)
            {
                line.write(b);
            }
        }
        return(null);
    }

    private static byte[] readPacket(DataInputStream in, int length) throws IOException
    {
        byte[] packet = new byte[length];
        in.readFully(packet);
        return(packet);
    }
}
