/*
 * Runs connection tasks through MainActivity with a tracker in range beside an audio device that
 * must stay out of the list. start(), findText, count, tracker, activity and the TRACKER_
 * constants come from TrackerJobs. AppDriver clicks views, waits on conditions and reads back the
 * commands the tracker received. A typical path is scan, tap the tracker, log in with a USB
 * command carrying a password, then reach the monitoring, commands or error destination.
 * Assertions check both the destination and the commands sent, and drawerItems reads which drawer
 * entries the connection state leaves visible.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothClass;
import android.content.DialogInterface;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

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
public class ConnectJobsTest extends TrackerJobs
{
    // Name of an audio/video device with no tracker object, used to check that the scan filters it
    // out.
    private static final String SPEAKER_NAME = "JBL Flip 5";

    @Before
    public void speakerInRange()
    {
        // Put in range before every test, next to the tracker set up by TrackerJobs.
        ShadowTrackerRadio.inRange("66:77:88:99:AA:BB", SPEAKER_NAME, BluetoothClass.Device.Major.AUDIO_VIDEO, null);
    }

    @Test
    public void scanListsTrackerOnly()
    {
        start();
        // The tracker shows with both its name and its address.
        assertNotNull(findText(TRACKER_NAME));
        assertNotNull(findText(TRACKER_ADDRESS));
        assertNull(findText(SPEAKER_NAME));
    }

    @Test
    public void tapConnectsWithProgressAndLogsInWithPasswordZero()
    {
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        // Right after the tap the latest dialog is the connection progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Its text is the connecting string formatted with 1.
        assertNotNull(AppDriver.findText(progress.getWindow().getDecorView(), activity.getString(R.string.connecting, 1)));
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment, 15000);
        // The first command received is the login with password 0, and WHO is among the commands
        // that follow.
        assertEquals("USB 0", AppDriver.received(tracker).get(0));
        assertTrue(AppDriver.received(tracker).contains("WHO"));
    }

    @Test
    public void wrongPasswordIsAskedAgainRightOneLogsIn()
    {
        // A password other than 0 makes the automatic login fail, so the login dialog appears.
        tracker.password = "4321";
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        AlertDialog login = AppDriver.waitForLoginDialog(null);
        AppDriver.enterPassword(login, "1111");
        // Given the earlier dialog, the wait returns the one shown again after the wrong password;
        // meanwhile the app stays on the scan screen.
        AlertDialog again = AppDriver.waitForLoginDialog(login);
        assertTrue(AppDriver.received(tracker).contains("USB 1111"));
        assertEquals(R.id.scanRootFragment, AppDriver.destination(activity));
        AppDriver.enterPassword(again, "4321");
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment, 15000);
        // The correct password is sent as a USB command and leads to monitoring.
        assertTrue(AppDriver.received(tracker).contains("USB 4321"));
    }

    @Test
    public void swipeAndRefreshRescan()
    {
        start();
        ShadowTrackerRadio.inRange("00:11:22:33:44:66", "ADM007 BLE", ShadowTrackerRadio.TRACKER_CLASS, new SimTracker());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.srl_devices);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refresh listener was called directly, read from SwipeRefreshLayout's private
        // mListener field, as a swipe would trigger it.
        AppDriver.discover();
        assertNotNull(findText("ADM007 BLE"));
        // This tracker appears only after the first rescan, so the update item must scan again;
        // the tracker found at start stays listed.
        ShadowTrackerRadio.inRange("00:11:22:33:44:77", "ADM500 Truck", ShadowTrackerRadio.TRACKER_CLASS, new SimTracker());
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_update, 0);
        AppDriver.discover();
        assertNotNull(findText("ADM500 Truck"));
        assertNotNull(findText(TRACKER_NAME));
    }

    @Test
    public void monitoringButtonConnectsReadOnly()
    {
        tracker.password = "4321";
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        // The login dialog's neutral button connects without a password.
        AppDriver.waitForLoginDialog(null).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment, 15000);
        // Only the one automatic USB login was sent, NAME was never sent and the session is not
        // authenticated.
        assertEquals(1, count("USB"));
        assertTrue(AppDriver.received(tracker).contains("WHO"));
        assertFalse(AppDriver.received(tracker).contains("NAME"));
        assertFalse(activity.admConfDevDispatcher.getStatusSource().isAuthenticated());
        // Read-only mode leaves only the monitoring entry in the drawer.
        assertEquals(Arrays.asList(true, false, false), drawerItems());
    }

    @Test
    public void saveModeGoesToCommands()
    {
        // Save mode is stored before start, so the connection reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.save_mode_key), true).commit();
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.commandsFragment, 15000);
        // In save mode no STATUS request reaches the tracker, and the monitoring and settings
        // drawer entries are hidden.
        assertFalse(AppDriver.received(tracker).contains("STATUS"));
        assertEquals(false, drawerItems().get(0));
        assertEquals(false, drawerItems().get(1));
    }

    @Test
    public void drawerAfterLoginShowsAllowedItems()
    {
        login();
        // After a full login all three drawer entries are visible.
        assertEquals(Arrays.asList(true, true, true), drawerItems());
    }

    @Test
    public void disconnectAsksThenReturnsToScan()
    {
        login();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.disconnectDeviceDialog, 0);
        // The drawer item's id is the disconnect dialog destination; selecting it opens the
        // confirmation.
        AppDriver.idle(100);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(AppDriver.findText(ask.getWindow().getDecorView(), activity.getString(R.string.disconnect_question)));
        // The link stays up while the question is open.
        assertTrue(activity.admConfDevDispatcher.isConnected());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> !activity.admConfDevDispatcher.isConnected() && AppDriver.destination(activity) == R.id.scanRootFragment, 15000);
        // After more idle time the scan screen must still be shown, so nothing navigates away
        // after the disconnect.
        AppDriver.idle(300);
        assertEquals(R.id.scanRootFragment, AppDriver.destination(activity));
    }

    @Test
    public void lostLinkOpensErrorScreenWithItsText()
    {
        login();
        // Removing the tracker from ShadowTrackerDevice.TRACKERS breaks the open link.
        ShadowTrackerDevice.TRACKERS.remove(TRACKER_ADDRESS);
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.connectionErrorFragment, 15000);
        assertNotNull(findText(activity.getString(R.string.connection_error_title)));
        assertNotNull(findText(activity.getString(R.string.device_unavailable_hint)));
        assertFalse(activity.admConfDevDispatcher.isConnected());
        // The error screen's back button returns to scanning.
        AppDriver.clickView(activity.findViewById(R.id.bt_error_back));
        AppDriver.idle(500);
        assertEquals(R.id.scanRootFragment, AppDriver.destination(activity));
    }

    // ---- helpers ----

    /** Connects to the tracker (password 0) and waits for the monitoring screen. */
    private void login()
    {
        // Uses the default password 0, so no login dialog is shown.
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment, 15000);
    }

    /** Visibility of the drawer's monitoring, settings and commands items. */
    private List<Boolean> drawerItems()
    {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Order matters: monitoring, settings, commands, as the tests compare whole lists.
        return(Arrays.asList(menu.findItem(R.id.monitoringRootFragment).isVisible(),
                menu.findItem(R.id.rootSettingsFragment).isVisible(), menu.findItem(R.id.commandsFragment).isVisible()));
    }
}
