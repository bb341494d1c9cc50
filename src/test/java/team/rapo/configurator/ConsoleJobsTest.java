/*
 * Drives the command console of MainActivity under Robolectric, with the ShadowTrackerDevice and
 * ShadowTrackerRadio shadows linking the app to the inherited tracker object. Each test opens the
 * console by logging in and choosing it from the navigation drawer, or by logging in with save
 * mode on. It then types into the command field, presses the enter button, and checks what the
 * tracker received, what the answer list shows and any error under the field. Other tests run the
 * toolbar's save and load actions. Answers come back from other threads, so checks wait through
 * AppDriver, which idles the main looper until a condition holds.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.binding.CommandsBinding;
import device.model.DeviceFeatures;
import logging.StoragePaths;
import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import team.rapo.configurator.activity.MainActivity;
import team.rapo.configurator.fragments.settings_fragments.CommandsFragment;

/**
 * Issue 11 jobs, the command console, run through the real MainActivity against the stand-in tracker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class ConsoleJobsTest extends TrackerJobs
{
    @Test
    public void typedCommandAndAnswerShowOnce()
    {
        CommandsBinding console = openConsole();
        // Counts the "WHO" texts already on screen, so the check after the answer can require
        // exactly one more.
        int before = count("WHO");
        // The surrounding spaces test trimming: afterwards one view must show exactly "WHO", and
        // the answer must still arrive.
        enter(console, "  WHO ");
        AppDriver.waitFor(() -> findText("WHO " + TRACKER_NAME + ",ADM333BLE,2C") != null);
        assertEquals(before + 1, count("WHO"));
        // The answer line must appear once; a second copy in the log would fail here.
        assertEquals(1, countTexts("WHO " + TRACKER_NAME + ",ADM333BLE,2C"));
        assertEquals(1, countTexts("WHO"));
    }

    @Test
    public void emptyCommandSendsNothing()
    {
        CommandsBinding console = openConsole();
        // The baseline is taken after the console has opened, so commands sent while logging in do
        // not count.
        int before = AppDriver.received(tracker).size();
        enter(console, "   ");
        // Gives 1.5 s for any command sent in the background to reach the tracker before the count
        // is compared.
        AppDriver.idle(1500);
        assertEquals(before, AppDriver.received(tracker).size());
        assertEquals(activity.getString(R.string.empty_text), String.valueOf(console.commandLayout.getError()));
        // A blank entry adds no row to the answer list.
        assertEquals(0, console.answerRecycler.getAdapter().getItemCount());
    }

    @Test
    public void unansweredCommandShowsErrorUnderField()
    {
        CommandsBinding console = openConsole();
        // With silent set, the tracker is expected not to answer, so the app's answer timeout has
        // to run out.
        tracker.silent = true;
        enter(console, "IMEI");
        AppDriver.waitFor(() -> AppDriver.received(tracker).contains("IMEI"));
        String error = activity.getString(R.string.command_error);
        // Polls up to 100 rounds, each advancing the main looper's clock by 100 ms and sleeping 20
        // ms of real time. That gives the timeout up to 10 s of app time to expire and post the
        // error.
        for (int i = 0; i < 100 && !error.contentEquals(String.valueOf(console.commandLayout.getError())); i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppDriver.sleep(20);
        }
        assertEquals(error, String.valueOf(console.commandLayout.getError()));
        // After the timeout the enter button is enabled again, so another command can be sent.
        assertTrue(console.enterCommandButton.isEnabled());
        // Only the command's own row is present, because no answer row was added.
        assertEquals(1, console.answerRecycler.getAdapter().getItemCount());   // the command, no answer
    }

    @Test
    public void saveModeConnectionOpensWorkingConsole()
    {
        // The preference must be written before start() so the activity reads it; commit() writes
        // at once instead of in the background.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.save_mode_key), true).commit();
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        // With save mode on, tapping the tracker leads straight to the console, not to the
        // monitoring screen as in openConsole.
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.commandsFragment);
        enter(console().binding, "IMEI");
        AppDriver.waitFor(() -> findText("IMEI " + tracker.imei) != null);
        assertEquals(1, count("IMEI"));
    }

    @Test
    public void hintsListTheModelsCommands()
    {
        CommandsBinding console = openConsole();
        // The hints are the dropdown adapter of the command field, read in order.
        ListAdapter hints = console.commandEditText.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < hints.getCount(); i++)
        {
            shown.add(String.valueOf(hints.getItem(i)));
        }
        // The tracker reports model ADM333BLE, so the hints must equal that model's command list
        // in the same order.
        assertEquals(Arrays.asList(DeviceFeatures.COMMANDS_ADM333_BLE), shown);
    }

    @Test
    public void saveWritesConfigAndOffersToShareIt() throws Exception
    {
        openConsole();
        MenuItem save = activity.getToolbar().getMenu().findItem(R.id.action_save);
        assertTrue(save.isVisible());
        // Runs the toolbar's save action as a tap on the item would.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_save, 0);
        AppDriver.idle(500);
        // The config file is named after the tracker and placed under configs in
        // StoragePaths.rootPath.
        File file = new File(StoragePaths.rootPath + "/configs/" + TRACKER_NAME + ".txt");
        assertTrue(file.exists());
        List<String> lines = Files.readAllLines(file.toPath());
        assertTrue(lines.contains("PERIOD 30,600"));
        assertTrue(lines.contains("DN0 gps.example.org:5000"));
        // A line containing "null" would mean a setting was written from a missing value; the
        // message lists all lines.
        assertFalse(lines.toString(), lines.stream().anyMatch(line -> line.contains("null")));
        // Saving starts a share chooser that wraps an ACTION_SEND intent; the file's uri must use
        // the app's provider authority, the package name plus ".provider".
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".provider", uri.getAuthority());
        assertNotNull(findText(activity.getString(R.string.report_build_success_snackbar_message)));
        // The snackbar's send button must offer the same file again: a second chooser carrying the
        // same stream uri.
        AppDriver.clickView(findText(activity.getString(R.string.report_build_send_snackbar_button)));
        Intent offered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, offered.getAction());
        assertEquals(uri, ((Intent) offered.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void loadSendsEachLineAndTrackerKeepsThem()
    {
        openConsole();
        // The reload item starts a file picker for a result instead of loading anything itself.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_reload, 0);
        AppDriver.idle(200);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri uri = Uri.parse("content://com.example.files/document/bus7.txt");
        // Makes the content resolver return these three lines for the uri the picker will hand
        // back.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream("PERIOD 15,300\nSETHOST0 10,0,0,7,6000\nEDSPEED 80,100,20\n".getBytes(StandardCharsets.UTF_8)));
        // Delivers the uri as if the user had picked the file.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        RecyclerView log = console().binding.answerRecycler;
        // Scrolls to the newest entry as a reader would; the app's own smooth scroll may still be running.
        AppDriver.waitFor(() ->
        {
            // Scrolls to the newest row before each check, so the success text is laid out and
            // findText can find it.
            log.scrollToPosition(log.getAdapter().getItemCount() - 1);
            return(findText("3 configurations successfully applied!") != null);
        });
        // Each loaded line is sent and logged once.
        assertEquals(1, count("PERIOD 15,300"));
        assertEquals("15,300", tracker.settings.get("PERIOD"));
        assertEquals("10.0.0.7:6000", tracker.settings.get("HOST0"));
        assertEquals("80,100,20", tracker.settings.get("EDSPEED"));
    }

    // ---- helpers ----

    /** Logs in (password 0) and opens the console from the drawer. */
    private CommandsBinding openConsole()
    {
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        // The drawer is used only once the monitoring screen shows, which means the login has
        // finished.
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.commandsFragment, 0);
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.commandsFragment);
        // Hands back the binding of the console fragment now shown, so tests can reach its views.
        return(console().binding);
    }

    private CommandsFragment console()
    {
        // The current destination is the primary navigation fragment in the NavHost's child
        // fragment manager.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The cast throws if the current destination is not the console.
        return((CommandsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    /** Types the text into the command field and presses the enter button. */
    private static void enter(CommandsBinding console, String text)
    {
        console.commandEditText.setText(text);
        // Clicking runs the same handler as a user's tap, including the blank-input check and
        // trimming.
        console.enterCommandButton.performClick();
    }

    private int countTexts(String text)
    {
        List<TextView> found = new ArrayList<>();
        // Walks the whole view tree from the decor view and gathers every matching TextView, so
        // duplicates are counted rather than only the first one being found.
        AppDriver.collectTexts(activity.getWindow().getDecorView(), text, found);
        return(found.size());
    }
}
