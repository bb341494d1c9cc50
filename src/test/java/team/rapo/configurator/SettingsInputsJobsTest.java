/*
 * Runs the app's MainActivity under Robolectric against a SimTracker that the shadowed radio makes
 * discoverable, and for each settings page checks the values read from the tracker, changes some
 * through the preferences, saves with the toolbar and checks the tracker's settings map, then
 * edits the map directly and reloads to see the page read it back. setUp builds a fresh tracker
 * per test and registers it with AppDriver, and tearDown clears the radio shadow so no test sees
 * another's tracker. openPage must run first in each test: it creates the activity that menu and
 * page use. change imitates a preference dialog's accept, pair fills the two-number dialogs, and
 * save and reload press toolbar items and then wait for a condition.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.telmefen.uicommon.custom_preferences.DoubleNumberPreference;
import com.telmefen.uicommon.custom_preferences.NumberPreference;
import com.telmefen.uicommon.custom_preferences.SliderPreference;
import com.telmefen.uicommon.custom_preferences.ThemedEditTextPreference;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import standin.SimTracker;
import team.rapo.configurator.activity.MainActivity;

/**
 * Issue 9 jobs, run through the real MainActivity against the stand-in tracker: the track,
 * fixation, energy saving, eco driving, analog/discrete input and ADM20 pages open from the
 * settings root with the tracker's values, and a saved change reaches the tracker and reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class SettingsInputsJobsTest
{
    // openPage finds the tracker in the device list by TRACKER_NAME, so the name registered with
    // the radio and the one clicked must match.
    private static final String TRACKER_ADDRESS = "00:11:22:33:44:55";
    private static final String TRACKER_NAME = "ADM500 2";

    // Built anew in each setUp, so settings changed by one test never reach another.
    private SimTracker tracker;
    // Null until openPage builds it; page and menu dereference it.
    private MainActivity activity;

    @Before
    public void setUp()
    {
        tracker = new SimTracker();
        tracker.fullName = TRACKER_NAME;   // ADM500: every page of this issue is shown
        tracker.model = "ADM500";
        tracker.versionHex = "2C";
        // Registers the tracker under this address and name so that AppDriver.discover in openPage
        // lists it.
        AppDriver.trackerInRange(TRACKER_ADDRESS, TRACKER_NAME, tracker);
    }

    @After
    public void tearDown()
    {
        // Clears what trackerInRange registered, so each test starts with no tracker in range.
        ShadowTrackerRadio.clear();
    }

    @Test
    public void coordinatesShowTrackAndSaveSpeedAngleAndPeriod()
    {
        openPage("saving_coordinates_configuration", R.id.coordinatesFragment);
        // Values arrive after the page opens, so the first is waited for and the next two, read by
        // then, are checked directly.
        AppDriver.waitFor(() -> Integer.valueOf(5).equals(number("settings_track_min_speed").getValue()));
        assertEquals(Integer.valueOf(100), number("settings_track_distance").getValue());
        assertEquals(Integer.valueOf(30), number("settings_track_drive_period").getValue());
        change("settings_track_min_speed", 7);
        change("settings_track_drive_mode", "1");     // the second track (the app numbers them 0-2)
        // Changing the track mode loads that track's angle, so the test waits for it before
        // editing.
        AppDriver.waitFor(() -> Integer.valueOf(20).equals(number("settings_track_angle").getValue()));
        change("settings_track_angle", 25);
        change("settings_track_drive_period", 40);
        // Traced: min speed 7 opens TRACK, the app's track 1 is the tracker's "2)" entry and holds
        // angle 25, and period 40 is PERIOD's first field.
        save(() -> tracker.settings.get("TRACK").startsWith("7,100,3;") && tracker.settings.get("TRACK").contains("2) 25,4;")
                && tracker.settings.get("PERIOD").equals("40,600"));
        set("PERIOD", "45,600");
        // The reload must show the period changed on the tracker while the saved min speed 7
        // stays.
        reload(() -> Integer.valueOf(45).equals(number("settings_track_drive_period").getValue())
                && Integer.valueOf(7).equals(number("settings_track_min_speed").getValue()));
        // the preset slider: its place is the preset's (MINIMAL to CUSTOM)
        SliderPreference preset = (SliderPreference) page().findPreference("settings_track_set");
        // The slider's position is the index of its entry, so Maximum's index is the value to
        // pass.
        int maximum = Arrays.asList(preset.getEntries()).indexOf("Maximum");
        preset.callChangeListener(maximum);   // the slider moves when the tracker has the preset
        AppDriver.idle(200);
        // Choosing a preset rewrites the whole TRACK line, every track entry included.
        save(() -> tracker.settings.get("TRACK").equals("4,1000,10; 1) 5,3; 2) 5,3; 3) 5,3;"));
        // After reloading, the slider sits at Maximum again, as the page places it from the
        // tracker's track values.
        reload(() -> Integer.valueOf(maximum).equals(preset.getValue()));
    }

    @Test
    public void fixationShowsModeAndSavesIt()
    {
        openPage("fix_coordinates_configuration", R.id.fixationFragment);
        // ACCELSTATIC 5 with INSTATIC 255 (no analog input): fixation by static, the app's mode 2
        AppDriver.waitFor(() -> "2".equals(list("settings_track_fix_mode_list").getValue()));
        change("settings_track_fix_mode_list", "1");   // by analog input: input 0, log value 0
        // Choosing mode 1 sets INSTATIC's first field to input 0 and ACCELSTATIC to 255, turning
        // off the static source.
        save(() -> tracker.settings.get("INSTATIC").startsWith("0,") && tracker.settings.get("ACCELSTATIC").startsWith("255"));
        // The log value preference is shown only in mode 1, so the reload waits until it is
        // visible.
        reload(() -> "1".equals(list("settings_track_fix_mode_list").getValue()) && page().findPreference("settings_track_fix_log_val").isVisible());
        assertEquals("0", list("settings_track_fix_log_val").getValue());
        change("settings_track_fix_log_val", "1");   // high level on the input
        // The log value is INSTATIC's second field: choosing 1 gives 0,1.
        save(() -> tracker.settings.get("INSTATIC").equals("0,1"));
        reload(() -> "1".equals(list("settings_track_fix_log_val").getValue()));
    }

    @Test
    public void energySavingShowsModesAndTimesAndSavesThem()
    {
        openPage("service_energy_save", R.id.energySavingFragment);
        // DMODE=0, STATICPOWER 0,10, BTIME=10,20,30,40
        AppDriver.waitFor(() -> Integer.valueOf(10).equals(number("es_static_mode_delay").getValue())
                && Integer.valueOf(40).equals(((DoubleNumberPreference) number("es_sleep_time_config")).getSecondValue()));
        assertEquals("0", list("es_terminal_work_mode_config").getValue());
        assertEquals("0", list("es_terminal_static_mode").getValue());
        assertEquals(Integer.valueOf(10), number("es_active_time_config").getValue());
        assertEquals(Integer.valueOf(20), ((DoubleNumberPreference) number("es_active_time_config")).getSecondValue());
        assertEquals(Integer.valueOf(30), number("es_sleep_time_config").getValue());
        // energy saving off: the times are editable through their dialogs
        AlertDialog refused = pair("es_active_time_config", "45", "3");   // first above second
        // A refused pair keeps the dialog open.
        assertTrue(refused.isShowing());
        refused.dismiss();
        // An accepted pair closes the dialog and sets both values, so no change call is needed.
        assertFalse(pair("es_active_time_config", "3", "45").isShowing());
        assertFalse(pair("es_sleep_time_config", "7", "20").isShowing());
        change("es_terminal_work_mode_config", "1");
        change("es_static_mode_delay", 20);
        // Traced: work mode 1 gives DMODE =1, static mode 0 and delay 20 give STATICPOWER 0,20,
        // and the pairs 3,45 and 7,20 join in that order into BTIME =3,45,7,20.
        save(() -> tracker.settings.get("DMODE").equals("=1") && tracker.settings.get("STATICPOWER").equals("0,20")
                && tracker.settings.get("BTIME").equals("=3,45,7,20"));
        assertFalse(page().findPreference("es_active_time_config").isEnabled());   // on, static mode 0
        set("STATICPOWER", "4,25");
        // Static mode 4 and delay 25 come from the tracker, and the other values must be the ones
        // just saved.
        reload(() -> Integer.valueOf(25).equals(number("es_static_mode_delay").getValue())
                && "1".equals(list("es_terminal_work_mode_config").getValue())
                && Integer.valueOf(3).equals(number("es_active_time_config").getValue())
                && Integer.valueOf(20).equals(((DoubleNumberPreference) number("es_sleep_time_config")).getSecondValue()));
        assertNotNull(list("es_terminal_static_mode").getEntry());   // static mode 4 is offered
        // With static mode 4 the active time is enabled again, unlike under static mode 0 after
        // the save.
        assertTrue(page().findPreference("es_active_time_config").isEnabled());
    }

    @Test
    public void ecoDrivingShowsThresholdsAndSavesThem()
    {
        openPage("eco_driving_configuration", R.id.ecoDrivingFragment);
        // EDACC 25, EDBRK 25, EDSIDE 25, EDCRASH 3,8, EDSPEED 90,110,30
        AppDriver.waitFor(() -> Integer.valueOf(25).equals(number("ed_acc_thr_pref").getValue())
                && Integer.valueOf(90).equals(number("ed_first_speed_thr_pref").getValue())
                && Integer.valueOf(8).equals(number("ed_hard_crash_thr_pref").getValue()));
        assertEquals(Integer.valueOf(25), number("ed_break_thr_pref").getValue());
        assertEquals(Integer.valueOf(25), number("ed_side_acc_thr_pref").getValue());
        assertEquals(Integer.valueOf(110), number("ed_second_speed_thr_pref").getValue());
        assertEquals(Integer.valueOf(30), number("ed_over_speed_timeout_pref").getValue());
        assertEquals(Integer.valueOf(3), number("ed_light_crash_thr_pref").getValue());
        change("ed_acc_thr_pref", 30);
        change("ed_first_speed_thr_pref", 95);
        // Only the changed thresholds are checked; the first speed threshold is EDSPEED's first
        // field, and the other two stay 110 and 30.
        save(() -> tracker.settings.get("EDACC").equals("30") && tracker.settings.get("EDSPEED").equals("95,110,30"));
        set("EDACC", "33");
        // EDACC was changed on the tracker only, and the reload must show it while keeping 95.
        reload(() -> Integer.valueOf(33).equals(number("ed_acc_thr_pref").getValue())
                && Integer.valueOf(95).equals(number("ed_first_speed_thr_pref").getValue()));
    }

    @Test
    public void analogInputShowsSwitchAndBordersAndSavesThem()
    {
        openPage("analog_input_configuration", R.id.inputFragment);
        // These references are held across the reload below, so the checks after it rely on the
        // page keeping the same preference objects.
        TwoStatePreference sw = (TwoStatePreference) page().findPreference("sw_as_discrete_0");
        DoubleNumberPreference borders = (DoubleNumberPreference) page().findPreference("dr_input_borders_0");
        // INFALSE0 0,0,4000 and INTRUE0 0,7000,60000: used as a discrete input, borders 4000 / 7000
        AppDriver.waitFor(() -> sw.isChecked() && Integer.valueOf(4000).equals(borders.getValue())
                && Integer.valueOf(7000).equals(borders.getSecondValue()));
        // The lower border above the upper one is refused, and the dialog stays open.
        AlertDialog refused = pair("dr_input_borders_0", "9000", "8000");   // lower above upper
        assertTrue(refused.isShowing());
        refused.dismiss();
        // Accepted borders take effect without a change call, as the dialog sets both values.
        assertFalse(pair("dr_input_borders_0", "3000", "8000").isShowing());
        // Traced: lower border 3000 becomes INFALSE0's third field and upper border 8000 INTRUE0's
        // second.
        save(() -> tracker.settings.get("INFALSE0").equals("0,0,3000") && tracker.settings.get("INTRUE0").equals("0,8000,60000"));
        // Turning the switch off zeroes both lines completely, borders included.
        change("sw_as_discrete_0", false);
        save(() -> tracker.settings.get("INFALSE0").equals("0,0,0") && tracker.settings.get("INTRUE0").equals("0,0,0"));
        reload(() -> !sw.isChecked() && Integer.valueOf(0).equals(borders.getValue()));
    }

    @Test
    public void discreteInputShowsWorkModeAndSavesIt()
    {
        openPage("discrete_input_configuration", R.id.discreteInputFragment);
        AppDriver.waitFor(() -> "0".equals(list("di_0_work_mode_pref").getValue()));
        // The category title carries the input's number, 0 here.
        assertEquals("Discrete input 0", String.valueOf(page().findPreference("discrete_input0_cat").getTitle()));
        change("di_0_work_mode_pref", "1");
        // IMPULSE's first field holds the work mode.
        save(() -> tracker.settings.get("IMPULSE").startsWith("1"));
        reload(() -> "1".equals(list("di_0_work_mode_pref").getValue()));
    }

    @Test
    public void adm20ShowsAddressAndModesAndSavesThem()
    {
        openPage("periphery_adm20_configuration", R.id.ADM20Fragment);
        // ADM20 0,0 (address, work mode), ADM20OUT 0,0
        AppDriver.waitFor(() -> Integer.valueOf(0).equals(number("adm20_rs_address").getValue())
                && "0".equals(list("adm20_work_mode").getValue()) && "0".equals(list("adm20_out_check_mode").getValue()));
        change("adm20_rs_address", 5);
        change("adm20_out_check_mode", "1");
        // ADM20 holds the address, then the work mode; ADM20OUT's first field holds the check
        // mode.
        save(() -> tracker.settings.get("ADM20").equals("5,0") && tracker.settings.get("ADM20OUT").startsWith("1,"));
        set("ADM20", "6,0");
        reload(() -> Integer.valueOf(6).equals(number("adm20_rs_address").getValue())
                && "1".equals(list("adm20_out_check_mode").getValue()));
    }

    @Test
    public void valueOutsideRangeIsRefusedWithItsMessage()
    {
        openPage("eco_driving_configuration", R.id.ecoDrivingFragment);
        AppDriver.waitFor(() -> Integer.valueOf(25).equals(number("ed_acc_thr_pref").getValue()));
        NumberPreference p = number("ed_acc_thr_pref");
        // Opens the preference's number dialog, found next as Robolectric's latest dialog.
        p.performClick();
        AppDriver.idle(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first EditText in the dialog's view tree is the number field.
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        // One past the preference's own maximum, so the test holds whatever that maximum is.
        edit.setText(String.valueOf(p.getMaxValue() + 1));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(200);
        // The refused value keeps the dialog open, with the error on its input layout.
        assertTrue(dialog.isShowing());
        TextInputLayout layout = findLayout(dialog.getWindow().getDecorView());
        assertEquals("Enter a value from 0 to 255 units", String.valueOf(layout.getError()));
        dialog.dismiss();
        // Saving after the refusal must leave both the tracker and the preference at 25.
        menu(R.id.action_save);
        AppDriver.idle(1000);
        assertEquals("25", tracker.settings.get("EDACC"));
        assertEquals(Integer.valueOf(25), p.getValue());
    }

    // ---- helpers ----

    /** What the preference's dialog does with an accepted value: ask the listener, then keep it. */
    private void change(String key, Object value)
    {
        // The value must match the preference's type, or the cast below throws; types outside
        // these four only reach the listener.
        Preference p = page().findPreference(key);
        // A false return means the page refused the value, and the key names the failing
        // preference.
        assertTrue(key, p.callChangeListener(value));
        if (p instanceof NumberPreference)
        {
            ((NumberPreference) p).setValue((Integer) value);
        }
        else if (p instanceof ListPreference)
        {
            ((ListPreference) p).setValue((String) value);
        }
        else if (p instanceof TwoStatePreference)
        {
            ((TwoStatePreference) p).setChecked((Boolean) value);
        }
        else if (p instanceof ThemedEditTextPreference)
        {
            ((ThemedEditTextPreference) p).setText(String.valueOf(value));
        }
        // Gives the page time to react to the new value, such as showing or hiding other
        // preferences.
        AppDriver.idle(200);
    }

    /** Enters two numbers in the preference's dialog. */
    private AlertDialog pair(String key, String first, String second)
    {
        // AppDriver.enter fills the two inputs by their ids, in this order, and returns the dialog
        // so callers can check whether it stayed open.
        return(AppDriver.enter(page().findPreference(key), new int[] {R.id.firstInput, R.id.secondInput}, first, second));
    }

    private void save(BooleanSupplier onTracker)
    {
        // Saves and then rechecks the tracker's map under its lock until the condition holds.
        menu(R.id.action_save);
        AppDriver.waitFor(() -> {
            synchronized (tracker)
            {
                return(onTracker.getAsBoolean());
            }
        });
    }

    /** Changed on the tracker since: the page's reload shows it. */
    private void set(String key, String value)
    {
        // Takes the tracker's lock so the write is ordered with save's checks, which lock it too.
        synchronized (tracker)
        {
            tracker.settings.put(key, value);
        }
    }

    private void reload(BooleanSupplier shown)
    {
        // The condition is checked only after the reload, so it must differ from what the page
        // showed before, or the wait proves nothing.
        menu(R.id.action_reload);
        AppDriver.waitFor(shown);
    }

    private NumberPreference number(String key)
    {
        return((NumberPreference) page().findPreference(key));
    }

    private ListPreference list(String key)
    {
        return((ListPreference) page().findPreference(key));
    }

    private void menu(int id)
    {
        // Runs the toolbar item as if tapped, then idles so its work starts.
        activity.getToolbar().getMenu().performIdentifierAction(id, 0);
        AppDriver.idle(200);
    }

    private PreferenceFragmentCompat page()
    {
        // The navigation host's primary child is the page on screen.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment f = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Null while the current destination is not a preference page, which is why openPage waits
        // for page() to be non-null.
        return(f instanceof PreferenceFragmentCompat ? (PreferenceFragmentCompat) f : null);
    }

    /** Logs in (password 0), opens the settings root from the drawer, then the page under rootKey. */
    private void openPage(String rootKey, int destination)
    {
        // Each call builds a new activity, so openPage runs once per test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(500);
        AppDriver.discover();
        AppDriver.clickView(AppDriver.findText(activity.getWindow().getDecorView(), TRACKER_NAME));
        // Choosing the tracker leads to the monitoring root, which must be reached before the
        // drawer is used.
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.monitoringRootFragment);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.rootSettingsFragment, 0);
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.rootSettingsFragment && page() != null);
        // Waits until no dialog is showing, so later getLatestDialog calls meet only dialogs the
        // test opens.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        Preference entry = page().findPreference(rootKey);
        // A hidden entry means the tracker's model does not offer this page, and the key names
        // which.
        assertTrue(rootKey, entry.isVisible());
        // Calls the entry's click listener directly, which performs the navigation.
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        // A non-null view means the page is laid out and its preferences can be found.
        AppDriver.waitFor(() -> AppDriver.destination(activity) == destination && page() != null && page().getView() != null);
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    // Depth-first in child order; returns the first EditText or null if the tree has none.
    private static EditText findEdit(View view)
    {
        if (view instanceof EditText)
        {
            return((EditText) view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                EditText e = findEdit(((ViewGroup) view).getChildAt(i));
                if (e != null)
                {
                    return(e);
                }
            }
        }
        return(null);
    }

    // Same walk as findEdit, for the first TextInputLayout.
    private static TextInputLayout findLayout(View view)
    {
        if (view instanceof TextInputLayout)
        {
            return((TextInputLayout) view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                TextInputLayout e = findLayout(((ViewGroup) view).getChildAt(i));
                if (e != null)
                {
                    return(e);
                }
            }
        }
        return(null);
    }
}
