package standin;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

/**
 * STAND-IN plumbing for the simulated tracker: a Robolectric shadow of BluetoothDevice whose RFCOMM
 * socket is served by the SimTracker registered for the device's address. The app's own transport
 * code writes commands ending in 0x00 to the socket and reads the tracker's replies, each ending in
 * 0x00, unchanged.
 */
@Implements(BluetoothDevice.class)
public class ShadowTrackerDevice extends ShadowBluetoothDevice
{
    /** Tracker by Bluetooth address. */
    public static final Map<String, SimTracker> TRACKERS = new ConcurrentHashMap<>();

    @RealObject
    private BluetoothDevice realDevice;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException
    {
        BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
        SimTracker tracker = TRACKERS.get(realDevice.getAddress());
        if (tracker != null)
        {
            ShadowBluetoothSocket shadow = Shadow.extract(socket);
            Thread session = new Thread(() -> serve(tracker, shadow, shadow.getOutputStreamSink(), shadow.getInputStreamFeeder()),
                    "SimTracker " + realDevice.getAddress());
            session.setDaemon(true);
            session.start();
        }
        return(socket);
    }

    /**
     * Reads commands until the socket closes; answers each with its reply and a 0x00 byte. A tracker
     * taken out of TRACKERS drops the link: its end of the socket closes.
     */
    static void serve(SimTracker tracker, ShadowBluetoothSocket socket, InputStream in, OutputStream out)
    {
        try
        {
            while (true)
            {
                byte[] data = tracker.isUpdating() ? readPacket(tracker, socket, in, tracker.packetLength()) : readFrame(tracker, socket, in);
                if (data == null)
                {
                    out.close();
                    return;
                }
                String reply = tracker.isUpdating() ? tracker.packet(data)
                        : tracker.answer(new String(data, StandardCharsets.UTF_8));
                if (reply != null)
                {
                    out.write(reply.getBytes(StandardCharsets.UTF_8));
                    out.write(0);
                    out.flush();
                }
            }
        }
        catch (IOException e)
        {
            // the app closed the link
        }
    }

    private static byte[] readFrame(SimTracker tracker, ShadowBluetoothSocket socket, InputStream in) throws IOException
    {
        java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
        while (true)
        {
            int b = read(tracker, socket, in);
            if (b < 0)
            {
                return(null);
            }
            if (b == 0)
            {
                return(frame.toByteArray());
            }
            frame.write(b);
        }
    }

    private static byte[] readPacket(SimTracker tracker, ShadowBluetoothSocket socket, InputStream in, int length) throws IOException
    {
        byte[] packet = new byte[length];
        for (int i = 0; i < length; i++)
        {
            int b = read(tracker, socket, in);
            if (b < 0)
            {
                return(null);
            }
            packet[i] = (byte) b;
        }
        return(packet);
    }

    /**
     * The app's socket writes are not flushed, and a PipedInputStream then sees new bytes only on its
     * one-second wake-up: poll for them instead. -1 once the app closed the socket or the test
     * took the tracker out of range.
     */
    private static int read(SimTracker tracker, ShadowBluetoothSocket socket, InputStream in) throws IOException
    {
        while (in.available() == 0)
        {
            if ("CLOSED".equals(String.valueOf((Object) ReflectionHelpers.getField(socket, "state")))
                    || !TRACKERS.containsValue(tracker))
            {
                return(-1);
            }
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException stop)
            {
                return(-1);
            }
        }
        return(in.read());
    }
}
