/*
 * Runs the firmware update flow of the whole app under Robolectric. A FirmwareServer started once
 * for the class serves images, and the FirmwareApiClient base URL system property points the app
 * at it. A SimTracker is put in Bluetooth range for each test. Tests wait for the firmware check
 * the app runs at start as WorkManager work, log in from the scan screen, open the update from the
 * monitoring screen's notice, then run, interrupt or hand-pick a transfer. The server and IMAGE
 * are static and shared by all tests, so tearDown removes any version a test adds. Transfers run
 * on other threads, so waiting loops idle the main looper and sleep between checks.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.firmware.update.FirmwareApiClient;

import device.model.AdmModel;

import firmwarefile.FirmwareStore;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import standin.FirmwareServer;
import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import standin.SimTracker;
import team.rapo.configurator.activity.MainActivity;

/**
 * Issue 12 jobs, through the real app (NeoApplication, MainActivity) with the stand-in firmware
 * server and the stand-in tracker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class FirmwareJobsTest
{
    // Filled with each index cast to a byte, so the pattern repeats every 256 bytes; comparing
    // whole arrays catches lost, doubled or reordered packets.
    private static final byte[] IMAGE = new byte[10000];
    // The tracker is registered under this address, and removing it from TRACKERS cuts the link.
    private static final String TRACKER_ADDRESS = "00:11:22:33:44:55";
    private static FirmwareServer server;
    private SimTracker tracker;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Runs once for the class, since IMAGE is static.
        for (int i = 0; i < IMAGE.length; i++)
        {
            IMAGE[i] = (byte) i;
        }
        // A tracker of ADM333BLE with firmware 0x20 or newer (multi-bus) is ADM333BLEN to the app.
        server = new FirmwareServer().put("ADM333BLEN", 0x2B, new byte[]{1}).put("ADM333BLEN", 0x2D, IMAGE);
        // Must be set here, before the application of any test is created, because the check at
        // app start already uses this address.
        System.setProperty(FirmwareApiClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer()
    {
        // Clearing the property keeps later test classes from using the URL of a closed server.
        System.clearProperty(FirmwareApiClient.BASE_URL_PROPERTY);
        server.close();
    }

    @Before
    public void setUp()
    {
        tracker = new SimTracker();   // ADM333BLE, firmware 2C, password 0
        // Registers the tracker under this address and its full name, so discovery lists it on the
        // scan screen.
        AppDriver.trackerInRange(TRACKER_ADDRESS, tracker.fullName, tracker);
    }

    @After
    public void tearDown()
    {
        // Removes 0x2E, which reloadAsksTheServerAgain adds, so the next test again sees 0x2D as
        // the newest version.
        server.remove("ADM333BLEN", 0x2E);
        ShadowTrackerRadio.clear();
    }

    /** Runs the main looper while the worker, RFCOMM and Rx threads work, until the condition holds. */
    private static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException
    {
        long end = System.currentTimeMillis() + ms;
        // Unlike idleFor, idle() runs only tasks already due; the 20 ms sleep lets the other
        // threads post their results.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks once more after the deadline so a timeout fails with a message instead of passing
        // silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private String text(int id)
    {
        TextView v = activity.findViewById(id);
        // An absent view yields "" so comparisons with it simply fail rather than throw.
        return(v == null ? "" : v.getText().toString());
    }

    private boolean shown(int id)
    {
        View v = activity.findViewById(id);
        return(v != null && v.isShown());
    }

    /** Waits until the app start's firmware check (WorkManager work) has finished. */
    private static void waitForPreload() throws Exception
    {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            try
            {
                // Only the first WorkInfo of the unique work is checked; an empty list means the
                // work is not queued yet.
                List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("com.telmefen.ru.adm_btc_configurator.UPDATE_CHECK_TASK").get();
                return(!infos.isEmpty() && infos.get(0).getState() == WorkInfo.State.SUCCEEDED);
            }
            catch (Exception e)
            {
                // The supplier cannot throw checked exceptions, so a failure of get() becomes an
                // assertion error.
                throw new AssertionError(e);
            }
        }, 10000);
    }

    /** Waits for the app's preload, logs in to the tracker and opens the update from the monitoring screen's notice. */
    private void openSelection() throws Exception
    {
        waitForPreload();
        login();
        // The notice shows because the stored 0x2D is newer than the tracker's 2C.
        waitFor(() -> shown(R.id.tv_update_available), 15000);
        activity.findViewById(R.id.tv_update_available).performClick();
        waitFor(() -> AppDriver.destination(activity) == R.id.btUpdateSelectionFragment && shown(R.id.bt_selection_select), 5000);
    }

    /** Starts MainActivity and taps the tracker on the scan screen (password 0) up to the monitoring screen. */
    private void login() throws InterruptedException
    {
        // The activity is reused when a test logs in a second time after an update.
        if (activity == null)
        {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        AppDriver.discover();
        waitFor(() -> AppDriver.findText(activity.getWindow().getDecorView(), tracker.fullName) != null, 5000);
        AppDriver.clickView(AppDriver.findText(activity.getWindow().getDecorView(), tracker.fullName));
        waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment, 15000);
    }

    /** Taps "update" and collects the percentages shown until the progress screen leaves the transfer. */
    private List<String> update() throws InterruptedException
    {
        activity.findViewById(R.id.bt_selection_select).performClick();
        waitFor(() -> AppDriver.destination(activity) == R.id.btUpdateProgressFragment, 5000);
        List<String> percents = new ArrayList<>();
        waitFor(() -> {
            String percent = text(R.id.tv_update_percent);
            // Each distinct percentage is kept once, in the order first seen; polling every 20 ms
            // can miss one only if it shows for less than a round.
            if (shown(R.id.tv_update_percent) && !percent.isEmpty() && !percents.contains(percent))
            {
                percents.add(percent);
            }
            // The retry button showing marks the end of the transfer, whether it succeeded or not.
            return(shown(R.id.bt_update_retry));
        }, 20000);
        return(percents);
    }

    @Test
    public void appStartPreloadsNewestFirmware() throws Exception
    {
        // The app started before this test: its preload check runs as WorkManager work.
        waitForPreload();
        // 0x2D is installed, not 0x2B, and its bytes match IMAGE exactly.
        assertEquals(0x2D, FirmwareStore.getInstalledVersion(AdmModel.ADM333BLEN));
        assertArrayEquals(IMAGE,
                Files.readAllBytes(Paths.get(FirmwareStore.getFirmwareName(AdmModel.ADM333BLEN, 0x2D))));
        // The server has nothing for ADM500, so nothing is installed (-1), but the HEAD request
        // shows the app still asked for it.
        assertEquals(-1, FirmwareStore.getInstalledVersion(AdmModel.ADM500));
        assertTrue(server.requests.contains("HEAD /ADM500/"));
    }

    @Test
    public void selectionShowsModelVersionAndNewerFirmware() throws Exception
    {
        openSelection();
        // The model and the version "2C" come from the tracker's own answers.
        assertEquals(activity.getString(R.string.firmware_version_format, "ADM333BLE", "2C"), text(R.id.tv_selection_device_info));
        assertEquals(activity.getString(R.string.fwupdate_available, "2D"), text(R.id.tv_selection_title));
        assertTrue(shown(R.id.bt_selection_select));
    }

    @Test
    public void reloadAsksTheServerAgain() throws Exception
    {
        waitForPreload();
        // The last check was a day ago (the screen offers reload only then).
        FirmwareStore.prefsFor(false).put(AdmModel.ADM333BLEN, System.currentTimeMillis() - Duration.ofHours(25).toMillis());
        openSelection();
        // 0x2E is added only after the selection has opened, so only the reload can discover it.
        server.put("ADM333BLEN", 0x2E, IMAGE);
        // HEAD requests are counted before the reload, which must add exactly one.
        int heads = java.util.Collections.frequency(server.requests, "HEAD /ADM333BLEN/");
        assertTrue(activity.getToolbar().getMenu().findItem(R.id.menu_reload).isVisible());
        activity.getToolbar().getMenu().performIdentifierAction(R.id.menu_reload, 0);
        waitFor(() -> text(R.id.tv_selection_title).equals(activity.getString(R.string.fwupdate_available, "2E")), 10000);
        assertEquals(activity.getString(R.string.fwupdate_available, "2E"), text(R.id.tv_selection_title));
        assertEquals(heads + 1, java.util.Collections.frequency(server.requests, "HEAD /ADM333BLEN/"));
    }

    @Test
    public void updateSendsPacketsReportsSuccessThenNewVersion() throws Exception
    {
        // The tracker reports 2D after the update, so the next login sees the new version.
        tracker.updateVersionHex = "2D";
        openSelection();
        List<String> percents = update();
        // 10000 bytes in 4096-byte packets make three packets (4096, 4096, 1808), shown as 1/3 =
        // 33%, 2/3 = 66% and 3/3 = 100%.
        assertEquals(java.util.Arrays.asList("33%", "66%", "100%"), percents);
        assertEquals(activity.getString(R.string.stageSuccess), text(R.id.tv_update_status));
        // The UPDATE command carries the image size and the packet size.
        assertTrue(tracker.received.contains("UPDATE 10000,4096"));
        assertEquals(IMAGE.length, tracker.firmwareBytes());
        activity.findViewById(R.id.bt_update_retry).performClick();
        // Retry after success returns to the scan screen, where the second login starts.
        waitFor(() -> AppDriver.destination(activity) == R.id.scanRootFragment, 5000);
        // Robolectric's BluetoothDevice shadow hands out one cached socket, closed with the first link;
        // a device opens a fresh one for the next connect.
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        login();
        // The version row shows "0x2D", read from the tracker after its update.
        waitFor(() -> "0x2D".contentEquals(text(R.id.tv_version_val)), 10000);
        assertEquals("0x2D", text(R.id.tv_version_val));
        // The notice stays hidden because the stored image is no longer newer than the tracker's
        // version.
        assertTrue(!shown(R.id.tv_update_available));
    }

    @Test
    public void firmwarePickedByHandIsSent() throws Exception
    {
        android.net.Uri picked = android.net.Uri.parse("content://com.android.externalstorage.documents/document/fw_picked.bin");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new java.io.ByteArrayInputStream(new byte[5000]));
        openSelection();
        activity.getToolbar().getMenu().performIdentifierAction(R.id.menu_pick_file, 0);
        // The pick is read from getNextStartedActivity, not from the for-result list.
        android.content.Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        // The title shows the file name taken from the uri's last path segment.
        assertEquals(activity.getString(R.string.fwupdate_selected_file, "fw_picked.bin"), text(R.id.tv_selection_title));
        update();
        // 5000 bytes with 4096-byte packets give two packets, announced as "UPDATE 5000,4096".
        assertTrue(tracker.received.contains("UPDATE 5000,4096"));
        assertEquals(5000, tracker.firmwareBytes());
    }

    @Test
    public void brokenTransferShowsAbortedAndRetryReturnsToStart() throws Exception
    {
        openSelection();
        activity.findViewById(R.id.bt_selection_select).performClick();
        // Waits for the first packet's 33% so the link breaks with the transfer partly done.
        waitFor(() -> "33%".contentEquals(text(R.id.tv_update_percent)), 5000);
        ShadowTrackerDevice.TRACKERS.remove(TRACKER_ADDRESS);   // the link breaks in the middle of the transfer
        waitFor(() -> shown(R.id.bt_update_retry), 10000);
        // The Bluetooth classic updater reports a break as ABORTED (code 1), which the screen shows by its label.
        assertEquals(activity.getString(R.string.stageAborted), text(R.id.tv_update_status));
        activity.findViewById(R.id.bt_update_retry).performClick();
        waitFor(() -> AppDriver.destination(activity) == R.id.scanRootFragment, 5000);
        // Retry after an abort also leads back to the scan screen.
        assertEquals(R.id.scanRootFragment, AppDriver.destination(activity));
    }
}
