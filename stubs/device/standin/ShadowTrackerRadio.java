package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

/**
 * STAND-IN plumbing for the simulated trackers' radio: a Robolectric shadow of BluetoothAdapter whose
 * discovery reports every device put in range with {@link #inRange}, as the system does, through the
 * ACTION_DISCOVERY_STARTED / ACTION_FOUND / ACTION_DISCOVERY_FINISHED broadcasts the app listens for:
 * the finds come one after another on the app's clock, {@link #FIND_INTERVAL_MS} apart.
 */
@Implements(BluetoothAdapter.class)
public class ShadowTrackerRadio extends ShadowBluetoothAdapter
{
    /** Major device class the trackers report (BluetoothClass.Device.Major.PHONE). */
    public static final int TRACKER_CLASS = BluetoothClass.Device.Major.PHONE;

    /** How far apart on the app's clock the finds of a discovery come, and its end after the last. */
    public static final long FIND_INTERVAL_MS = 300;

    private static final List<BluetoothDevice> IN_RANGE = new ArrayList<>();

    /** Counts the discoveries: the finds of one that was cancelled or followed by another are not reported. */
    private static int discovery;

    /**
     * Puts a tracker (or any other device) in range: it is bonded and found by discovery. A tracker
     * answers on its RFCOMM socket; a null tracker stands for a device that is not one.
     */
    public static BluetoothDevice inRange(String address, String name, int majorClass, SimTracker tracker)
    {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        org.robolectric.shadows.ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setBondState(BluetoothDevice.BOND_BONDED);
        shadow.setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, majorClass)));
        if (tracker != null)
        {
            ShadowTrackerDevice.TRACKERS.put(address, tracker);
        }
        synchronized (IN_RANGE)
        {
            IN_RANGE.add(device);
            ShadowTrackerRadio radio = Shadow.extract(adapter);
            radio.setBondedDevices(new HashSet<>(IN_RANGE));
        }
        return(device);
    }

    /**
     * Takes every device out of range and forgets the trackers, which drops their live links; then
     * runs the main looper for a while, its clock moving 5 s, so that the app handles the dropped
     * links and its passing messages (snackbars) end before the test ends, not in the next test.
     */
    public static void clear()
    {
        synchronized (IN_RANGE)
        {
            IN_RANGE.clear();
        }
        discovery++;
        ShadowTrackerDevice.TRACKERS.clear();
        for (int i = 0; i < 50; i++)
        {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    @Implementation
    @Override
    protected boolean startDiscovery()
    {
        boolean started = super.startDiscovery();
        int current = ++discovery;
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        List<BluetoothDevice> devices;
        synchronized (IN_RANGE)
        {
            devices = new ArrayList<>(IN_RANGE);
        }
        Handler radio = new Handler(Looper.getMainLooper());
        for (int i = 0; i < devices.size(); i++)
        {
            Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, devices.get(i))
                    .putExtra(BluetoothDevice.EXTRA_CLASS, devices.get(i).getBluetoothClass());
            radio.postDelayed(() -> report(current, context, found), (i + 1) * FIND_INTERVAL_MS);
        }
        radio.postDelayed(() -> {
            if (report(current, context, new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)))
            {
                super.cancelDiscovery();
            }
        }, (devices.size() + 1) * FIND_INTERVAL_MS);
        return(started);
    }

    @Implementation
    @Override
    protected boolean cancelDiscovery()
    {
        discovery++;
        return(super.cancelDiscovery());
    }

    /** Sends what a discovery found unless it has been cancelled or followed by another since. */
    private static boolean report(int current, Context context, Intent intent)
    {
        if (current != discovery)
        {
            return(false);
        }
        context.sendBroadcast(intent);
        return(true);
    }
}
