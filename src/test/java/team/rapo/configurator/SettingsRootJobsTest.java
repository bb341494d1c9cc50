/*
 * Drives MainActivity from the drawer into the settings root against a SimTracker, and checks what
 * the root shows and what it sends. openSettings starts the app, opens the tracker, picks the
 * drawer's settings item, then waits until the root fragment is primary, its name preference is
 * filled and no dialog is showing. root() returns null while another fragment is primary, so wait
 * predicates can poll it. change imitates a preference dialog accepting a value, menu presses
 * toolbar items, and askAndConfirm covers the reboot and factory-reset flows behind a confirmation
 * dialog.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.telmefen.uicommon.custom_preferences.ThemedEditTextPreference;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import team.rapo.configurator.activity.MainActivity;
import team.rapo.configurator.fragments.settings_fragments.RootSettingsFragment;

/**
 * Issue 7 jobs, run through the real MainActivity against the stand-in tracker: the settings root
 * opened from the drawer, its model-dependent pages, name/password save + reload, undo, reboot and
 * factory reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class SettingsRootJobsTest extends TrackerJobs
{
    @Test
    public void drawerSettingsOpensRootWithDeviceValues()
    {
        openSettings();
        assertNotNull(root());
        // Commands may carry surrounding whitespace, so each is trimmed before comparing with the
        // NAME query.
        assertTrue(AppDriver.received(tracker).stream().anyMatch(c -> c.trim().equals("NAME")));
        // The tracker stores the name in quotes, as the undo test's assertion shows, while the
        // preference shows it without them.
        assertEquals("Truck1", nameText());
    }

    @Test
    public void rootListsThePagesOfTheModel()
    {
        openSettings();
        // ADM333BLE, firmware 2C, "VPOW 2": BLE periphery, no 1-Wire/ADM20/Modbus, no ADM500 extras.
        List<String> shown = Arrays.asList("communication_sim_configuration", "communication_server_configuration",
                "communication_phones_configuration", "communication_remote_connection", "periphery_category",
                "periphery_fls_configuration", "periphery_ble_sensors_configuration", "output_configuration",
                "service_energy_save", "service_reboot_device", "service_factory_reset");
        List<String> hidden = Arrays.asList("periphery_1wire_configuration", "periphery_adm20_configuration",
                "periphery_modbus_configuration", "eco_driving_configuration", "discrete_input_configuration",
                "output1_configuration");
        // Each assertion carries the key as its message, so a failure names the preference.
        for (String key : shown)
        {
            assertTrue(key, root().findPreference(key).isVisible());
        }
        for (String key : hidden)
        {
            assertFalse(key, root().findPreference(key).isVisible());
        }
        // The output entry's summary shows the only output this model has.
        assertEquals("Output 0", String.valueOf(root().findPreference("output_configuration").getSummary()));
    }

    @Test
    public void nameAndPasswordReachTrackerAndReadBack()
    {
        openSettings();
        change("general_device_name", "Bus7");
        Preference password = root().findPreference("general_configuration_password");
        int[] fields = {R.id.passwordInput, R.id.confirmInput};
        // Nine characters exceeds the 1 to 8 limit, so the dialog stays open and sets the error on
        // the password layout.
        AlertDialog tooLong = AppDriver.enter(password, fields, "123456789", "123456789");
        assertTrue(tooLong.isShowing());
        assertEquals("From 1 to 8 characters", String.valueOf(((TextInputLayout) tooLong.findViewById(R.id.passwordLayout)).getError()));
        tooLong.dismiss();
        assertFalse(AppDriver.enter(password, fields, "4321", "4321").isShowing());
        menu(R.id.action_save);
        // The NAME check uses contains because the tracker stores the name in quotes.
        AppDriver.waitFor(() -> "4321".equals(tracker.password) && tracker.settings.get("NAME").contains("Bus7"));
        // Takes the same lock that setting() in SettingsPageJobs uses for reading, since the app's
        // requests reach the tracker while the test writes to it.
        synchronized (tracker)
        {
            tracker.settings.put("NAME", "'Bus8'");   // changed on the tracker since: reload shows it
        }
        menu(R.id.action_reload);
        AppDriver.waitFor(() -> "Bus8".equals(nameText()));
        // The latest dialog here is the reload's progress dialog, so waiting for it to close means
        // the reload has finished.
        AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());   // the progress dialog closes
        // After a password has been saved, the reloaded root shows password protection as enabled.
        assertTrue(((SwitchPreferenceCompat) root().findPreference("general_password_enabled_state")).isChecked());
    }

    @Test
    public void undoDropsUnsavedChanges()
    {
        openSettings();
        change("general_device_name", "Bus7");
        // An unsaved change enables undo. After undo, save is disabled again and the name shows
        // the tracker's value.
        assertTrue(activity.getToolbar().getMenu().findItem(R.id.action_undo).isEnabled());
        menu(R.id.action_undo);
        AppDriver.idle(300);
        assertEquals("Truck1", nameText());
        assertFalse(activity.getToolbar().getMenu().findItem(R.id.action_save).isEnabled());
        // Pressing save while it is disabled must not send anything: NAME keeps its value and no
        // command mentions the undone name.
        menu(R.id.action_save);
        AppDriver.idle(1000);
        assertEquals("'Truck1'", tracker.settings.get("NAME"));
        for (String c : AppDriver.received(tracker))
        {
            assertFalse(c, c.contains("Bus7"));
        }
    }

    @Test
    public void rebootAsksSendsEraseEepromAndReturnsToScan()
    {
        // Reboot and factory reset share one flow and differ only in the preference key, the
        // question text and the command sent.
        askAndConfirm("service_reboot_device", R.string.query_restart, "ERASE EEPROM");
    }

    @Test
    public void factoryResetAsksSendsResetAndReturnsToScan()
    {
        askAndConfirm("service_factory_reset", R.string.query_reset_text, "RESET");
    }

    // ---- helpers ----

    private void askAndConfirm(String key, int question, String command)
    {
        openSettings();
        Preference p = root().findPreference(key);
        p.getOnPreferenceClickListener().onPreferenceClick(p);
        AppDriver.idle(200);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(AppDriver.findText(ask.getWindow().getDecorView(), activity.getString(question)));
        assertFalse(AppDriver.received(tracker).contains(command));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.scanRootFragment);
        assertTrue(AppDriver.received(tracker).contains(command));
        assertEquals(1, tracker.rebootCount);
        AppDriver.waitFor(() -> findText(activity.getString(R.string.device_will_be_rebooted)) != null);
    }

    /** What the preference's dialog does with a typed value: ask the listener, then keep it. */
    private void change(String key, String value)
    {
        // callChangeListener returns false when the page's listener refuses the value. Only the
        // edit-text preference stores the text itself, as its dialog would.
        Preference p = root().findPreference(key);
        assertTrue(p.callChangeListener(value));
        if (p instanceof ThemedEditTextPreference)
        {
            ((ThemedEditTextPreference) p).setText(value);
        }
        AppDriver.idle(200);
    }

    private void menu(int id)
    {
        // The result of performIdentifierAction is not checked, so the undo test can press a
        // disabled save item without failing.
        activity.getToolbar().getMenu().performIdentifierAction(id, 0);
        AppDriver.idle(200);
    }

    private String nameText()
    {
        return(((ThemedEditTextPreference) root().findPreference("general_device_name")).getText());
    }

    private RootSettingsFragment root()
    {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Object f = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // A null result while another fragment is primary lets waitFor predicates keep polling
        // instead of failing on a cast.
        return(f instanceof RootSettingsFragment ? (RootSettingsFragment) f : null);
    }

    /** Logs in (password 0), opens the drawer's settings item and waits for the device's name. */
    private void openSettings()
    {
        start();
        AppDriver.clickView(findText(TRACKER_NAME));
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.rootSettingsFragment, 0);
        // The && short-circuits, so nameText runs only once root() has a fragment to read.
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.rootSettingsFragment && root() != null && nameText() != null);
        // No dialog may have been shown yet, and getLatestDialog is then null.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

}
