/*
 * Starts MainActivity under Robolectric with the tracker shadows and checks what the first screen
 * does. This covers the scan destination with its two-tab pager, the listing of trackers in range,
 * the Bluetooth requirement card, a one-time notification permission request and night mode
 * restored from preferences. start(bluetoothOn) grants the runtime permissions, sets the adapter
 * state, builds the activity and runs the main looper, so each test asserts on a settled screen.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import standin.SimTracker;
import team.rapo.configurator.activity.MainActivity;

/** The app's start: scan screen, requirement cards, stored theme. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class AppStartTest
{
    @After
    public void clear()
    {
        ShadowTrackerRadio.clear();
    }

    private MainActivity start(boolean bluetoothOn)
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        // The adapter state is set before the activity is built, so the start sees Bluetooth
        // already on or off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return(activity);
    }

    @Test
    public void opensOnScanScreenWithTwoTabs()
    {
        MainActivity activity = start(true);
        assertEquals(R.id.scanRootFragment,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertNotNull(pager);
        // The scan screen's pager must hold exactly two pages.
        assertEquals(2, pager.getAdapter().getItemCount());
    }

    @Test
    public void listsEveryTrackerInRange()
    {
        // Both devices carry TRACKER_CLASS and a SimTracker, so both belong in the list.
        ShadowTrackerRadio.inRange("00:11:22:33:44:55", "ADM500 Bus-17", ShadowTrackerRadio.TRACKER_CLASS, new SimTracker());
        ShadowTrackerRadio.inRange("00:11:22:33:44:66", "ADM007 Courier", ShadowTrackerRadio.TRACKER_CLASS, new SimTracker());
        MainActivity activity = start(true);
        // Discovery is driven before the names are searched for in the view tree.
        AppDriver.discover();
        assertNotNull(AppDriver.findText(activity.getWindow().getDecorView(), "ADM500 Bus-17"));
        assertNotNull(AppDriver.findText(activity.getWindow().getDecorView(), "ADM007 Courier"));
    }

    @Test
    public void bluetoothCardShowsUntilBluetoothIsTurnedOn()
    {
        MainActivity activity = start(false);
        View card = activity.findViewById(R.id.card_four);
        // With the adapter off the card_four card is shown.
        assertEquals(View.VISIBLE, card.getVisibility());

        activity.findViewById(R.id.click_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping its click area starts the system request to turn Bluetooth on.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The card reacts to the STATE_ON broadcast sent after the adapter is turned on and hides
        // once the looper has run.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void notificationPermissionIsAskedOnce()
    {
        // With the permission denied, the first activity asks for it; a second activity built
        // afterwards asks for nothing, so the request is remembered beyond a single activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(null, shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void storedThemeIsApplied()
    {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the onCreate below reads the new value; the stored
        // value 2 gives MODE_NIGHT_YES.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.current_app_theme_key), "2").commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
