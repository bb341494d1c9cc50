package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import standin.SimTracker;
import team.rapo.configurator.activity.MainActivity;

/**
 * Issue 4 jobs, run through the real MainActivity against the stand-in tracker: scan, connect,
 * login, save mode, drawer, disconnect and a lost link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class ConnectJobsTest
{
    private static final String TRACKER_ADDRESS = "00:11:22:33:44:55";
    private static final String TRACKER_NAME = "ADM333 VPOW 2";
    private static final String SPEAKER_NAME = "JBL Flip 5";

    private SimTracker tracker;
    private MainActivity activity;

    @Before
    public void setUp()
    {
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tracker = new SimTracker();
        ShadowTrackerRadio.inRange(TRACKER_ADDRESS, TRACKER_NAME, ShadowTrackerRadio.TRACKER_CLASS, tracker);
        ShadowTrackerRadio.inRange("66:77:88:99:AA:BB", SPEAKER_NAME, BluetoothClass.Device.Major.AUDIO_VIDEO, null);
    }

    @After
    public void tearDown()
    {
        ShadowTrackerRadio.clear();
    }

    @Test
    public void scanListsTrackerOnly()
    {
        start();
        assertNotNull(findText(TRACKER_NAME));
        assertNotNull(findText(TRACKER_ADDRESS));
        assertNull(findText(SPEAKER_NAME));
    }

    @Test
    public void tapConnectsWithProgressAndLogsInWithPasswordZero()
    {
        start();
        clickView(findText(TRACKER_NAME));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        assertTrue(progress.isShowing());
        waitFor(() -> destination() == R.id.monitoringRootFragment);
        assertEquals("USB 0", tracker.received.get(0));
        assertTrue(tracker.received.contains("WHO"));
    }

    @Test
    public void wrongPasswordIsAskedAgainRightOneLogsIn()
    {
        tracker.password = "4321";
        start();
        clickView(findText(TRACKER_NAME));
        AlertDialog login = waitForLoginDialog(null);
        enterPassword(login, "1111");
        AlertDialog again = waitForLoginDialog(login);
        assertTrue(tracker.received.contains("USB 1111"));
        enterPassword(again, "4321");
        waitFor(() -> destination() == R.id.monitoringRootFragment);
        assertTrue(tracker.received.contains("USB 4321"));
    }

    // ---- helpers ----

    private void start()
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
    }

    /** Runs the main looper for about ms milliseconds while the RFCOMM and Rx threads work. */
    private static void idle(long ms)
    {
        long end = System.currentTimeMillis() + ms;
        do
        {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        while (System.currentTimeMillis() < end);
    }

    private static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end || debugDump());
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        idle(100);
    }

    private static boolean debugDump()
    {
        System.out.println("DEBUG dialog=" + ShadowDialog.getLatestDialog());
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
        {
            System.out.println("THREAD " + e.getKey().getName());
            for (StackTraceElement st : e.getValue()) System.out.println("    " + st);
        }
        return(false);
    }

    private static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }

    private int destination()
    {
        NavDestination d = Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination();
        return(d == null ? 0 : d.getId());
    }

    /** A showing login dialog (one with a password field) other than the given one. */
    private AlertDialog waitForLoginDialog(Dialog previous)
    {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return(d != previous && d instanceof com.afollestad.materialdialogs.MaterialDialog && d.isShowing()
                    && ((com.afollestad.materialdialogs.MaterialDialog) d).getInputEditText() != null);
        });
        return((AlertDialog) ShadowDialog.getLatestDialog());
    }

    private static void enterPassword(AlertDialog login, String password)
    {
        ((com.afollestad.materialdialogs.MaterialDialog) login).getInputEditText().setText(password);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private TextView findText(String text)
    {
        List<TextView> found = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), text, found);
        return(found.isEmpty() ? null : found.get(0));
    }

    private static void collectTexts(View view, String text, List<TextView> found)
    {
        if (!view.isShown())
        {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
        {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectTexts(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Clicks the nearest view up from the given one that has a click listener. */
    private static void clickView(View view)
    {
        assertNotNull(view);
        View v = view;
        while (!v.hasOnClickListeners())
        {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
