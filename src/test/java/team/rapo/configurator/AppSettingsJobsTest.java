/*
 * Drives MainActivity under Robolectric to check the app settings screen, the notifications screen
 * fed from Firestore collections, the toolbar badge and push messages. Each test builds the
 * activity through start(), which grants permissions and turns Bluetooth on. It then reaches
 * screens through toolbar items or preference rows and runs the main looper after every action, so
 * results can be asserted on a settled screen. Notification data goes into per-language
 * collections named notifications_ plus the language of the default Locale. Static state the tests
 * change, such as the locale, night mode, SDK level and these collections, is put back by clear()
 * after every test.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import clock.Timestamp;
import logging.DeviceLog;
import logging.StoragePaths;
import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import team.rapo.configurator.activity.MainActivity;

/** Issue 13: app settings, the notifications screen, its badge and push messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class AppSettingsJobsTest
{
    // Captured when JUnit builds the test instance, before the test body changes them, so clear()
    // can put back the locale and SDK level.
    private final Locale locale = Locale.getDefault();
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void clear()
    {
        ShadowTrackerRadio.clear();
        Locale.setDefault(locale);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        DeviceLog.unregister(null);
        // exportLogsWithoutStoragePermissionSaysWhy lowers SDK_INT to 29; it is a static field, so
        // without this it would stay lowered for later tests in the same runner.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Clears every language collection the tests use; notifications_es being unset at the
        // first load is what gives failedLoadShowsTheMessageAndRetryLoadsAgain its failure.
        for (String lang : new String[]{"en", "es", "ru"})
        {
            FirebaseFirestore.setCollection("notifications_" + lang, null);
        }
    }

    private static void idle()
    {
        // Runs every task queued on the main looper, so navigation, clicks and posted view updates
        // have finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start()
    {
        // Grants the Bluetooth, location and notification permissions and turns the adapter on
        // before setup(), which takes a new activity through create, start and resume; each call
        // gives a new activity.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return(activity);
    }

    private static int destination(MainActivity activity)
    {
        // Id of the navigation graph destination the nav host shows now, compared with the R.id
        // values of the graph's fragments.
        return(Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    private static Fragment screen(MainActivity activity)
    {
        // The primary navigation fragment of the nav host's child manager is the fragment of the
        // current destination, e.g. the settings fragment right after action_app_settings.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return(host.getChildFragmentManager().getPrimaryNavigationFragment());
    }

    /** Taps a toolbar menu item of the scan screen. */
    private static void menu(MainActivity activity, int itemId)
    {
        // Flag 0 runs the item's normal selection handling, as a tap would, then the looper is run
        // so the resulting navigation completes.
        activity.getToolbar().getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static PreferenceFragmentCompat openAppSettings(MainActivity activity)
    {
        // The cast throws if the menu item does not lead to a preference screen.
        menu(activity, R.id.action_app_settings);
        return((PreferenceFragmentCompat) screen(activity));
    }

    /** Taps the row of a preference in the settings list. */
    private static void tap(PreferenceFragmentCompat settings, int keyRes)
    {
        RecyclerView list = settings.getListView();
        // The preference adapter maps a key, read here from the given string resource, to its row
        // position.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(settings.getString(keyRes));
        // Scrolling and idling first lays the row out, because findViewHolderForAdapterPosition
        // returns null for rows that are not on screen.
        list.scrollToPosition(position);
        idle();
        // A key not in the list gives no holder, and the click then fails with a
        // NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static boolean shows(View view, String text)
    {
        // A hidden view is skipped with its whole subtree, since isShown is false when the view or
        // any ancestor is not visible.
        if (!view.isShown())
        {
            return(false);
        }
        // contentEquals compares characters only, so styled text on screen still matches a plain
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
        {
            return(true);
        }
        if (view instanceof ViewGroup)
        {
            // Depth-first search; the first shown match anywhere below ends it.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                if (shows(((ViewGroup) view).getChildAt(i), text))
                {
                    return(true);
                }
            }
        }
        return(false);
    }

    private static Map<String, Object> notification(String title, String text, String url, int day)
    {
        Map<String, Object> fields = new HashMap<>();
        fields.put("Neo_Title", title);
        fields.put("Neo_Content", text);
        fields.put("Neo_URL", url);
        // Each date is a fixed base plus day whole days in milliseconds, and the long literal
        // keeps the product from overflowing int; day 3 gives base + 259200000, later than day 2
        // at base + 172800000, so a higher day means a newer notification.
        fields.put("Neo_DateTime", new Timestamp(new Date(1700000000000L + day * 86400000L)));
        return(fields);
    }

    private static View menuItemView(ViewGroup group, int itemId)
    {
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View child = group.getChildAt(i);
            // Only an ActionMenuItemView, an item shown as a toolbar icon, can match; an item
            // moved to the overflow menu has no such view, so the result is null.
            if (child instanceof ActionMenuItemView && ((ActionMenuItemView) child).getItemData().getItemId() == itemId)
            {
                return(child);
            }
            // Recurses into nested groups such as the toolbar's menu view and returns the first
            // match found.
            if (child instanceof ViewGroup && menuItemView((ViewGroup) child, itemId) != null)
            {
                return(menuItemView((ViewGroup) child, itemId));
            }
        }
        return(null);
    }

    private static List<String> listedTitles(RecyclerView list)
    {
        List<String> titles = new ArrayList<>();
        // Reads every adapter position, so every row must be laid out; a list taller than the
        // screen would give a null holder here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
        {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_notification_title)).getText().toString());
        }
        return(titles);
    }

    @Test
    public void appSettingsOpenFromScanMenu()
    {
        MainActivity activity = start();
        menu(activity, R.id.action_app_settings);
        assertEquals(R.id.appSettingsFragment, destination(activity));
        // Seeing the export-logs title proves the preference list was inflated and drawn, not just
        // that navigation happened.
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.export_logs_title)));
    }

    @Test
    public void chosenThemeIsAppliedAndKeptAfterRestart()
    {
        MainActivity activity = start();
        // Robolectric keeps the activities of earlier tests alive; AppCompat would recreate them
        // all on a night mode change, so only this test's activity stays registered.
        java.util.Set<java.lang.ref.WeakReference<AppCompatDelegate>> delegates =
                ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates");
        delegates.removeIf(delegate -> delegate.get() != activity.getDelegate());
        PreferenceFragmentCompat settings = openAppSettings(activity);
        tap(settings, R.string.current_app_theme_key);
        // The theme chooser is a DialogFragment added to the settings fragment's parent manager
        // under the tag PreferenceFragmentCompat uses for preference dialogs.
        DialogFragment chooser = (DialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView entries = ((AlertDialog) chooser.getDialog()).getListView();
        entries.performItemClick(entries.getAdapter().getView(1, null, entries), 1, 1); // "Dark"
        idle();
        // Picking the entry applies the night mode at once, without a restart.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // Night mode is reset and Application.onCreate runs again, so the next assertion passes
        // only if start-up reads the stored choice back.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void debugSwitchIsStoredAndTurnsOnDebugLoggingAtNextStart()
    {
        MainActivity activity = start();
        // The switch starts off, so one tap stores true.
        tap(openAppSettings(activity), R.string.debug_mode_key);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.debug_mode_key), false));

        // A fresh activity start after the switch was stored; the last entry logged under the
        // Logger3 tag must then be at INFO level.
        start();
        DeviceLog.log("after restart");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Logger3");
        assertEquals(Log.INFO, logs.get(logs.size() - 1).type);
    }

    @Test
    public void preloadSwitchIsStoredAndReadAtStart() throws Exception
    {
        MainActivity activity = start();
        // Preloading is on by default, so a start queues the check before the switch is touched.
        assertTrue(firmwareCheckQueuedAtStart());
        tap(openAppSettings(activity), R.string.preload_fw_on_startup_key);
        // getBoolean's default of true means a false result can only come from a stored value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.preload_fw_on_startup_key), true));
        // With the stored false, running start-up again queues no new check.
        assertFalse(firmwareCheckQueuedAtStart());
    }

    /** Runs the app's start again and tells whether it queued the firmware update check. */
    private static boolean firmwareCheckQueuedAtStart() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        WorkManager work = WorkManager.getInstance(app);
        String name = "com.telmefen.ru.adm_btc_configurator.UPDATE_CHECK_TASK";
        // getResult().get() blocks until the cancel is done, so work queued by earlier starts is
        // settled before the ids are read.
        work.cancelUniqueWork(name).getResult().get();
        // Ids already known before the rerun; cancelled entries can still be listed, so they are
        // remembered rather than counted.
        List<java.util.UUID> before = new ArrayList<>();
        for (WorkInfo info : work.getWorkInfosForUniqueWork(name).get())
        {
            before.add(info.getId());
        }
        // Runs the start-up code in Application.onCreate again, which decides whether to queue the
        // check.
        app.onCreate();
        boolean queued = false;
        for (WorkInfo info : work.getWorkInfosForUniqueWork(name).get())
        {
            // Any id missing from before was queued by this start: before = {A} and after = {A, B}
            // gives true, while after = {A} gives false.
            queued |= !before.contains(info.getId());
        }
        return(queued);
    }

    @Test
    public void exportLogsWritesTheLogFile() throws Exception
    {
        MainActivity activity = start();
        tap(openAppSettings(activity), R.string.export_logs_key);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.logs_exported)));
        // Only names starting with log_ count, and exactly one must exist after a single export.
        File[] files = new File(StoragePaths.rootPath).listFiles((dir, name) -> name.startsWith("log_"));
        assertEquals(1, files.length);
        // The file is read as UTF-8 and must begin with the export header text.
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).startsWith("Log exported "));
    }

    @Test
    public void exportLogsWithoutStoragePermissionSaysWhy()
    {
        MainActivity activity = start();
        PreferenceFragmentCompat settings = openAppSettings(activity);
        // Storage permission is asked for up to Android 10; this app does not hold it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        // The level is lowered only after the settings screen is open, so only the export step
        // runs under it.
        tap(settings, R.string.export_logs_key);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.logs_export_denied)));
        File[] files = new File(StoragePaths.rootPath).listFiles((dir, name) -> name.startsWith("log_"));
        // listFiles returns null when the folder does not exist, which also counts as nothing
        // written.
        assertTrue(files == null || files.length == 0);
    }

    @Test
    public void contactChoiceOpensItsIntent()
    {
        MainActivity activity = start();
        PreferenceFragmentCompat settings = openAppSettings(activity);
        tap(settings, R.string.contact_email_key);
        // getNextStartedActivity takes the oldest recorded start off the queue, so the later call
        // returns the second choice's intent.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The mail intent carries exactly one recipient address in EXTRA_EMAIL, with the bare
        // mailto: scheme as data.
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        tap(settings, R.string.contact_telegram_key);
        Intent telegram = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        // The messenger choice opens a VIEW intent on an https address with the expected prefix.
        assertTrue(telegram.getDataString().startsWith("https://t.me/"));
    }

    @Test
    public void notificationsAreListedNewestFirst()
    {
        // Documents are inserted as days 1, 3, 2; the list must still show days 3, 2, 1.
        LinkedHashMap<String, Map<String, Object>> documents = new LinkedHashMap<>();
        documents.put("n1", notification("Old", "first text", "", 1));
        documents.put("n3", notification("New", "third text", "https://example.com/new", 3));
        documents.put("n2", notification("Middle", "second text", "", 2));
        // Default locale is English here, so the screen reads notifications_en.
        FirebaseFirestore.setCollection("notifications_en", documents);
        MainActivity activity = start();
        menu(activity, R.id.action_notifications);
        assertEquals(R.id.notificationsFragment, destination(activity));
        RecyclerView list = activity.findViewById(R.id.rv_notify_content);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("New", "Middle", "Old"), listedTitles(list));
    }

    @Test
    public void noNotificationsShowsTheMessage()
    {
        // The Russian locale makes the screen read notifications_ru, which exists here but is
        // empty.
        Locale.setDefault(new Locale("ru"));
        FirebaseFirestore.setCollection("notifications_ru", new LinkedHashMap<>());
        MainActivity activity = start();
        menu(activity, R.id.action_notifications);
        // An empty collection shows the same card and message as a failed load.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_bad_news).getVisibility());
        assertEquals(activity.getString(R.string.notifications_load_failed_message),
                ((TextView) activity.findViewById(R.id.tv_main_message)).getText().toString());
    }

    @Test
    public void failedLoadShowsTheMessageAndRetryLoadsAgain()
    {
        // notifications_es is never filled before the first load, so that load fails.
        Locale.setDefault(new Locale("es"));
        MainActivity activity = start();
        menu(activity, R.id.action_notifications);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_bad_news).getVisibility());

        LinkedHashMap<String, Map<String, Object>> documents = new LinkedHashMap<>();
        documents.put("e1", notification("Hola", "texto", "", 1));
        // Filled only now, so the retry button has to query again rather than reuse the first
        // result.
        FirebaseFirestore.setCollection("notifications_es", documents);
        activity.findViewById(R.id.bt_retry_load_notifications).performClick();
        idle();
        // A successful retry hides the error card and shows the list with the one document.
        assertEquals(View.GONE, activity.findViewById(R.id.cv_bad_news).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rv_notify_content);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Arrays.asList("Hola"), listedTitles(list));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone wide enough to show the item beside "update"
    public void menuBadgeCountsUnseenNotifications()
    {
        LinkedHashMap<String, Map<String, Object>> documents = new LinkedHashMap<>();
        documents.put("b1", notification("One", "text", "", 1));
        documents.put("b2", notification("Two", "text", "", 2));
        FirebaseFirestore.setCollection("notifications_en", documents);
        // Both notifications are unseen on a first start, so the badge shows 2.
        assertEquals(2, badge(start()));
        // Still unseen after a restart; seen once the notifications screen is opened.
        MainActivity again = start();
        // A restart alone does not mark anything seen.
        assertEquals(2, badge(again));
        menu(again, R.id.action_notifications);
        // Going back leaves the notifications screen; having opened it is what clears the badge.
        again.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.scanRootFragment, destination(again));
        assertEquals(0, badge(again));
        // A fresh start still shows 0, so the seen state outlives the activity.
        assertEquals(0, badge(start()));
    }

    /** The number on the badge of the toolbar's notifications item; 0 when it has none. */
    private static int badge(MainActivity activity)
    {
        // Null when the item sits in the overflow menu, and getOverlay below would then fail; the
        // badge test's screen qualifiers keep the item in the toolbar.
        View item = menuItemView(activity.getToolbar(), R.id.action_notifications);
        // The badge is drawn as a drawable in the item view's overlay; the overlay group's
        // internal drawable list is read by reflection and is null until something has been added.
        Object overlayGroup = ReflectionHelpers.getField(item.getOverlay(), "mOverlayViewGroup");
        List<?> drawables = ReflectionHelpers.getField(overlayGroup, "mDrawables");
        int number = 0;
        // With no drawables the result stays 0; with several, the last one's number is returned.
        for (Object drawable : drawables == null ? new ArrayList<>() : drawables)
        {
            number = ((com.google.android.material.badge.BadgeDrawable) drawable).getNumber();
        }
        return(number);
    }

    /**
     * Delivers a data message as Google Play services does on a phone: the broadcast
     * com.google.android.c2dm.intent.RECEIVE with the data as extras, to firebase-iid's
     * FirebaseInstanceIdReceiver, which queues it for the app's FirebaseMessageService and starts that
     * service; the service builds the RemoteMessage on its own thread and calls onMessageReceived.
     * The message is high priority (FLAG_RECEIVER_FOREGROUND): a normal one is handed over by binding
     * to the service, which Robolectric does not carry out by itself. Robolectric records the service
     * start; the test runs it.
     */
    private static void push(Map<String, String> data)
    {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        for (Map.Entry<String, String> entry : data.entrySet())
        {
            message.putExtra(entry.getKey(), entry.getValue());
        }
        app.sendBroadcast(message);
        // One-element array, so the lambda can store the service intent it finds while polling.
        Intent[] started = new Intent[1];
        AppDriver.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class, started[0])
                .create().startCommand(0, 1).get();
        // The service stopping itself marks the message as handled, so any notification has been
        // posted by the time push returns.
        AppDriver.waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pushMessagePostsNotificationThatOpensNotificationsScreen()
    {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with an empty data payload shows nothing.
        push(new HashMap<>());
        // Nothing is posted for the empty payload.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        Map<String, String> data = new HashMap<>();
        data.put("Neo_Title", "Firmware 2.1");
        data.put("Neo_Content", "New firmware is out");
        data.put("Neo_URL", "https://example.com/fw");
        push(data);

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification after the filled message.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Firmware 2.1", notification.extras.getString(Notification.EXTRA_TITLE));
        // The body is the content, a newline, then the URL.
        assertEquals("New firmware is out\nhttps://example.com/fw",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Apps targeting Android 12 and later must mark it immutable or mutable.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // The last saved intent is the one the pending intent starts on top, i.e. what a tap on
        // the notification opens.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        Application app = RuntimeEnvironment.getApplication();
        // Same grants as start(), because this activity is built from the tapped intent instead of
        // through start().
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap[tap.length - 1]).setup().get();
        idle();
        // Opening from the notification must land on the notifications screen rather than the scan
        // screen.
        assertEquals(R.id.notificationsFragment, destination(activity));
    }
}
