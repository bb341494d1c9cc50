package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import lists.TextIconAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import remote.SocketConnection;
import standin.RelayServer;
import standin.SimTracker;
import team.rapo.configurator.activity.MainActivity;

/**
 * Issue 5 jobs: connecting by IMEI and password through the relay server (loopback stand-in holding
 * a stand-in tracker), from the scan screen's second tab of the real MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RelayJobsTest
{
    private static final String IMEI = "861234567890123";

    private SimTracker tracker;
    private RelayServer relay;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception
    {
        // Granted in advance so no permission request stops the activity from starting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The address must be set before the activity connects, or the app would not reach the
        // relay.
        System.setProperty(SocketConnection.SERVER_ADDRESS_PROPERTY, "127.0.0.1");
        tracker = new SimTracker();
        tracker.imei = IMEI;
        tracker.password = "4321";
        // Starts the relay with the tracker as the one it holds.
        relay = RelayServer.start().add(tracker);
    }

    @After
    public void tearDown() throws Exception
    {
        relay.close();
        System.clearProperty(SocketConnection.SERVER_ADDRESS_PROPERTY);
        standin.ShadowTrackerRadio.clear();   // lets the app handle the closed link within this test
    }

    @Test
    public void imeiNotFifteenDigitsShowsErrorAndConnectsNothing()
    {
        openImeiTab();
        // An 11-digit IMEI fails the 15-digit rule, so the field shows an error.
        connect("86123456789", "4321", false);
        TextInputLayout field = activity.findViewById(R.id.il_nrc_imei);
        assertEquals(activity.getString(R.string.incorrect_value), String.valueOf(field.getError()));
        AppDriver.idle(300);
        // After idling, the relay must have opened no session at all.
        assertEquals(0, relay.sessionCount());
    }

    @Test
    public void rightPasswordConnectsAuthorisedAndOpensMonitoring()
    {
        openImeiTab();
        connect(IMEI, "4321", false);
        waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.successful_authorization_message)));
        // The relay logs each login as IMEI/password followed by the outcome.
        assertEquals(Collections.singletonList(IMEI + "/4321 accepted"), relay.logins);
        // WHO is the first command after login, and STATUS follows among the later ones.
        assertEquals("WHO", tracker.received.get(0));
        assertTrue(tracker.received.contains("STATUS"));
    }

    @Test
    public void wrongPasswordIsRefused()
    {
        openImeiTab();
        connect(IMEI, "1111", false);
        waitFor(() -> AppDriver.destination(activity) == R.id.connectionErrorFragment);
        assertEquals(Collections.singletonList(IMEI + "/1111 refused"), relay.logins);
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.successful_authorization_message)));
        // A refused login sends nothing to the tracker and leaves no session open.
        assertTrue(tracker.received.isEmpty());
        assertEquals(0, relay.openSessions());

        activity.findViewById(R.id.bt_error_back).performClick();   // back to the form; the right password now
        waitFor(() -> AppDriver.destination(activity) == R.id.scanRootFragment);
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        AppDriver.idle(200);
        connect(IMEI, "4321", false);
        waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment);
        // WHO arrives once, from the second login only.
        assertEquals(1, Collections.frequency(tracker.received, "WHO"));
    }

    @Test
    public void rememberedImeiIsOfferedAndCanBeForgotten()
    {
        openImeiTab();
        connect(IMEI, "4321", true);
        waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment);
        // Remembering stores the IMEI in the REMEMBER_CREDENTIALS string set, without the
        // password.
        assertEquals(Collections.singleton(IMEI), PreferenceManager.getDefaultSharedPreferences(activity)
                .getStringSet("REMEMBER_CREDENTIALS", null));

        // A fresh activity reads the stored set and offers the IMEI in the field's dropdown.
        openImeiTab();   // next time: a new start of the app's screen
        AutoCompleteTextView imeiField = activity.findViewById(R.id.et_nrc_imei);
        ListAdapter offered = imeiField.getAdapter();
        assertNotNull(offered);
        assertEquals(1, offered.getCount());
        assertEquals(IMEI, offered.getItem(0).toString());

        TextIconAdapter adapter = (TextIconAdapter) offered;
        // Builds the dropdown row and taps its icon, which forgets the entry both in the adapter
        // and in preferences.
        adapter.getView(0, null, (ViewGroup) imeiField.getParent()).findViewById(android.R.id.icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getCount());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getStringSet("REMEMBER_CREDENTIALS", null).isEmpty());
    }

    @Test
    public void disconnectClosesTheSocket()
    {
        openImeiTab();
        connect(IMEI, "4321", false);
        waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment);
        // One session is open while connected, and it closes once the disconnect is confirmed.
        assertEquals(1, relay.openSessions());

        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.disconnectDeviceDialog, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // The drawer's disconnect item asks first; the positive button confirms.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> relay.openSessions() == 0 && AppDriver.destination(activity) == R.id.scanRootFragment);
    }

    // ---- helpers ----

    /** Starts MainActivity and turns the scan screen to its second tab, the IMEI form. */
    private void openImeiTab()
    {
        // A new activity on each call, matching a fresh start of the screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(200);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1, false);
        AppDriver.idle(200);
        assertNotNull(activity.findViewById(R.id.et_nrc_imei));
    }

    private void connect(String imei, String password, boolean remember)
    {
        ((TextView) activity.findViewById(R.id.et_nrc_imei)).setText(imei);
        ((TextView) activity.findViewById(R.id.et_nrc_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_save_enter_data)).setChecked(remember);
        activity.findViewById(R.id.bt_connect_nrc).performClick();
        // Runs the click's posted work, such as field validation, before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            // On timeout the message names the current destination, the relay's logins and what
            // the tracker got.
            assertTrue("timed out at " + activity.getResources().getResourceEntryName(AppDriver.destination(activity)) + ", logins " + relay.logins
                    + ", tracker got " + tracker.received, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            AppDriver.sleep(20);
        }
        // A final short idle lets work posted when the condition became true finish before the
        // assertions.
        AppDriver.idle(100);
    }
}
