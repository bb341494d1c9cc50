/*
 * Checks the monitoring screen of MainActivity against the values held in the tracker's settings
 * and status maps. Tests set those maps before or after logging in and read the shown TextViews by
 * id. Updates are driven by advancing the main looper's clock by 5000 ms, which the tests treat as
 * one poll period. Further tests cover the map intent, the firmware notice based on an image
 * written into FirmwareStore beforehand, and the read-only login reached through the login
 * dialog's neutral button.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import team.rapo.configurator.activity.MainActivity;

/**
 * Issue 6 jobs, run through the real MainActivity against the stand-in tracker: the monitoring page
 * shows what the tracker reports and follows it, the periphery tab, show on map, the firmware
 * button, and the read-only (monitoring) login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class MonitoringJobsTest extends TrackerJobs
{
    @Test
    public void mainPageShowsWhatTrackerReports()
    {
        tracker.settings.put("SIMPRIORITY", "2");
        // The first field, 75, is the value expected to appear as "75 %" in the GSM row.
        tracker.status.put("GSMSIGNAL", "75,100,70,0,0");
        login();
        // Waits for both the IMEI and the signal, so every row checked below has been filled.
        AppDriver.waitFor(() -> "861234567890123".equals(text(R.id.tv_imei_val)) && "75 %".equals(text(R.id.tv_gsm_main_val)), 15000);
        assertEquals(TRACKER_NAME, text(R.id.tv_device_model_val));
        assertEquals("0x2C", text(R.id.tv_version_val));
        assertEquals("Truck1", text(R.id.tv_device_name_val));
        assertEquals("55.75", text(R.id.tv_latitude_val));
        assertEquals("37.61", text(R.id.tv_longitude_val));
        assertEquals(activity.getString(R.string.connected_server_status), text(R.id.tv_server_connected_val));
        assertEquals(activity.getString(R.string.disconnected_server_status), text(R.id.tv_server1_connected_val));
        assertEquals(activity.getString(R.string.data_package_sending_ok_status), text(R.id.tv_server0_gsg_val));
        assertEquals(activity.getString(R.string.tcp_connection_not_exist_status), text(R.id.tv_server0_gsl_val));
        // Voltages are shown in millivolts with a " mV" suffix.
        assertEquals("12000 mV", text(R.id.tv_a0_val));
        assertEquals("11900 mV", text(R.id.tv_second_voltage_val));
        assertEquals("SIM1", text(R.id.tv_active_sim_val));
    }

    @Test
    public void pageFollowsTrackerWithinPollPeriod()
    {
        login();
        AppDriver.waitFor(() -> "55.75".equals(text(R.id.tv_latitude_val)) && "80 %".equals(text(R.id.tv_gsm_main_val)), 15000);
        // Rewrites only the latitude and the U0 voltage inside the STATUS text, so the other
        // fields stay as they were.
        tracker.status.put("STATUS", tracker.status.get("STATUS").replace("LAT=55.75", "LAT=56.5").replace("U0=12000", "U0=11500"));
        tracker.status.put("GSMSIGNAL", "40,1,0,1,0");
        AppDriver.idle(1000);
        // A second of real time without advancing the looper's clock brings no new poll, so the
        // old latitude stays on screen.
        assertEquals("55.75", text(R.id.tv_latitude_val));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));   // one poll period on the app's clock
        // The new latitude, signal and voltage appear only after the poll period has passed on the
        // looper's clock.
        AppDriver.waitFor(() -> "56.5".equals(text(R.id.tv_latitude_val)) && "40 %".equals(text(R.id.tv_gsm_main_val)), 15000);
        assertEquals("11500 mV", text(R.id.tv_a0_val));
    }

    @Test
    public void peripheryTabListsSensors()
    {
        // With model ADM500 and firmware 05, the screen gets the second, periphery tab.
        tracker.model = "ADM500";
        tracker.versionHex = "05";
        // One BLE sensor record; its address A1B2C3D4E5F6 is expected to be shown split into byte
        // pairs with colons.
        tracker.status.put("BLESENSORINFO", "[1]:A1B2C3D4E5F6; DT:2; PT:3; F:5; V:3.1; R:60; LMT:255; S:0; A:45;");
        login();
        TabLayout tabs = activity.findViewById(R.id.tab_monitoring);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        AppDriver.waitFor(() -> findText("A1:B2:C3:D4:E5:F6") != null && findText("Address: 7") != null
                && findText(activity.getString(R.string.sensor_card_temp_1_caption) + " -3.25 C\u00b0") != null, 15000);
        assertNotNull(findText(activity.getString(R.string.sensor_card_temp_1_caption) + " 21.5 C\u00b0"));
        assertNotNull(findText("45\u00b0"));
        assertNotNull(findText("300 units"));
    }

    @Test
    public void showOnMapSendsMapIntent()
    {
        login();
        AppDriver.waitFor(() -> "55.75".equals(text(R.id.tv_latitude_val)), 15000);
        activity.findViewById(R.id.tv_btn_show_map).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        // The started intent carries the view intent in its EXTRA_INTENT extra.
        Intent map = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo uri repeats the coordinates as point and query, formatted from floats with the
        // US locale, so the decimal separator is a dot.
        assertEquals(String.format(Locale.US, "geo:%f,%f?q=%f,%f", 55.75f, 37.61f, 55.75f, 37.61f), map.getDataString());
        // a fix south of the equator and west of Greenwich is shared too
        tracker.status.put("STATUS", tracker.status.get("STATUS").replace("LAT=55.75; LON=37.61", "LAT=-34.60; LON=-58.38"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));   // one poll period
        // The latitude shows as "-34.6", without a trailing zero.
        AppDriver.waitFor(() -> "-34.6".equals(text(R.id.tv_latitude_val)), 15000);
        activity.findViewById(R.id.tv_btn_show_map).performClick();
        map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(String.format(Locale.US, "geo:%f,%f?q=%f,%f", -34.6f, -58.38f, -34.6f, -58.38f), map.getDataString());
    }

    @Test
    public void firmwareButtonOpensUpdateWhenAuthorised() throws Exception
    {
        // A newer image stored for the model is what makes the notice appear, without any server.
        storeNewerFirmware();
        login();
        AppDriver.waitFor(() -> activity.findViewById(R.id.tv_update_available).isShown(), 15000);
        activity.findViewById(R.id.tv_update_available).performClick();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.btUpdateSelectionFragment, 15000);
    }

    @Test
    public void firmwareButtonSaysWhyNotWhenReadOnly() throws Exception
    {
        storeNewerFirmware();
        loginReadOnly();
        AppDriver.waitFor(() -> activity.findViewById(R.id.tv_update_available).isShown(), 15000);
        activity.findViewById(R.id.tv_update_available).performClick();
        // The tap is refused: the auth-failed message shows and the screen stays on monitoring.
        AppDriver.idle(300);
        assertNotNull(findText(activity.getString(R.string.con_error_auth_failed_message)));
        assertEquals(R.id.monitoringRootFragment, AppDriver.destination(activity));
    }

    @Test
    public void readOnlyLoginHidesAuthorisedRows()
    {
        loginReadOnly();
        AppDriver.waitFor(() -> "55.75".equals(text(R.id.tv_latitude_val)), 15000);
        assertEquals(TRACKER_NAME, text(R.id.tv_device_model_val));
        assertTrue(shown(R.id.tv_latitude_val));
        assertTrue(shown(R.id.tv_server_connected_val));
        assertTrue(shown(R.id.tv_a0_val));
        // These rows need an authorised login and must all be hidden; the entry name in each
        // message tells which row failed.
        for (int id : new int[]{R.id.tv_imei_val, R.id.tv_version_val, R.id.tv_altitude_val, R.id.tv_temperature_val,
                R.id.tv_power_val, R.id.tv_server0_gsg_val, R.id.tv_a1_val, R.id.v_first_output})
        {
            assertFalse(activity.getResources().getResourceEntryName(id), shown(id));
        }
        // Only the main tab is offered in read-only mode.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.tab_monitoring)).getTabCount());
        // The app never sends IMEI in read-only mode.
        assertFalse(AppDriver.received(tracker).contains("IMEI"));
    }

    private boolean shown(int id)
    {
        View v = activity.findViewById(id);
        return(v != null && v.isShown());
    }

    private String text(int id)
    {
        View v = activity.findViewById(id);
        // Gives null for a missing or non-text view, so the equals calls with a literal on the
        // left return false rather than throw.
        return(v instanceof TextView ? ((TextView) v).getText().toString() : null);
    }

    // ---- helpers ----

    /** Connects to the tracker (password 0) and waits for the monitoring screen. */
    private void login()
    {
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment, 15000);
    }

    /** A firmware image newer than the tracker's (0x2C) already downloaded for its model. */
    private static void storeNewerFirmware() throws Exception
    {
        // Writes a three-byte file at the path FirmwareStore uses for ADM333BLEN version 0x2D.
        java.nio.file.Files.write(java.nio.file.Paths.get(
                firmwarefile.FirmwareStore.getFirmwareName(device.model.AdmModel.ADM333BLEN, 0x2D)), new byte[]{1, 2, 3});
    }

    /** Connects with a password the app does not know and takes the read-only (monitoring) login. */
    private void loginReadOnly()
    {
        // The app logs in with password 0, so this different password makes the login dialog
        // appear.
        tracker.password = "4321";
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        // The neutral button of the dialog chooses the read-only login.
        AppDriver.waitForLoginDialog(null).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment, 15000);
    }
}
