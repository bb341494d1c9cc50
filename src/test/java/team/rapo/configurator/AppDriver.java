/*
 * Static helpers for Robolectric UI tests that run the app against a simulated tracker on real
 * threads. Most helpers mix main-looper idling with short real sleeps, so work that background
 * threads post reaches the main thread; waits poll a condition and fail the test on timeout. View
 * helpers search the shown view tree by text and climb parents to the clickable view or the list
 * row, and preference helpers either push a change through the change listener or fill the
 * preference's dialog key by key.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telmefen.uicommon.custom_preferences.NumberPreference;
import com.telmefen.uicommon.custom_preferences.ThemedEditTextPreference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ShadowTrackerRadio;
import standin.SimTracker;

/** Helpers shared by the job tests: looper idling and waits, finding and clicking views, editing preferences. */
final class AppDriver
{
    private AppDriver()
    {
    }

    static void idle(long ms)
    {
        // The do-while idles at least once even for 0 ms, then keeps idling in 20 ms steps until
        // the time has passed.
        long end = System.currentTimeMillis() + ms;
        do
        {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        while (System.currentTimeMillis() < end);
    }

    static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            // Interruption becomes an AssertionError, so the test fails instead of going on after
            // a cut-short sleep.
            throw new AssertionError(e);
        }
    }

    static void waitFor(BooleanSupplier condition)
    {
        // Default wait of 30 s.
        waitFor(condition, 30000);
    }

    static void waitFor(BooleanSupplier condition, long ms)
    {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean())
        {
            // The deadline is checked only while the condition is false, so a condition already
            // true at the first check passes even with 0 ms.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        // A closing 100 ms idle lets the callbacks that made the condition true finish before the
        // caller goes on.
        idle(100);
    }

    /** Grants the app's permissions, turns Bluetooth on and puts the stand-in tracker in range under the name. */
    static void trackerInRange(String address, String name, SimTracker tracker)
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ShadowTrackerRadio.inRange(address, name, ShadowTrackerRadio.TRACKER_CLASS, tracker);
    }

    /** Lets the stand-in radio's discovery run its course on the app's clock, its finds coming one by one. */
    static void discover()
    {
        // Moves the main looper clock forward one FIND_INTERVAL_MS at a time while discovery is
        // running, for at most 20 steps; discovery still running after that is left as it is.
        for (int i = 0; i < 20 && BluetoothAdapter.getDefaultAdapter().isDiscovering(); i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowTrackerRadio.FIND_INTERVAL_MS));
            sleep(20);
        }
        idle(100);
    }

    /** The commands the tracker has received so far. */
    static List<String> received(SimTracker tracker)
    {
        // Copies the list while holding the tracker's monitor and returns the copy, so later
        // additions don't change what the caller holds.
        synchronized (tracker)
        {
            return(new ArrayList<>(tracker.received));
        }
    }

    /** The id of the activity's current navigation destination, 0 before there is one. */
    static int destination(Activity activity)
    {
        NavDestination d = Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination();
        return(d == null ? 0 : d.getId());
    }

    /** A showing login dialog (one with a password field) other than the given one. */
    static AlertDialog waitForLoginDialog(Dialog previous)
    {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog must differ from previous, be a MaterialDialog, be showing and
            // have an input field; passing the dialog already handled tells a repeated prompt
            // apart from it.
            return(d != previous && d instanceof com.afollestad.materialdialogs.MaterialDialog && d.isShowing()
                    && ((com.afollestad.materialdialogs.MaterialDialog) d).getInputEditText() != null);
        }, 15000);
        return((AlertDialog) ShadowDialog.getLatestDialog());
    }

    static void enterPassword(AlertDialog login, String password)
    {
        ((com.afollestad.materialdialogs.MaterialDialog) login).getInputEditText().setText(password);
        // Tapping the positive button submits the typed password.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static TextView findText(View root, String text)
    {
        List<TextView> found = new ArrayList<>();
        collectTexts(root, text, found);
        // First match in depth-first order, each parent before its children, or null when nothing
        // matches.
        return(found.isEmpty() ? null : found.get(0));
    }

    static void collectTexts(View view, String text, List<TextView> found)
    {
        // A view that isn't shown is skipped with its whole subtree, so text on a hidden screen
        // never matches.
        if (!view.isShown())
        {
            return;
        }
        // contentEquals compares against any CharSequence, so styled text matches by its
        // characters.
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

    static void clickView(View view)
    {
        assertNotNull(view);
        View v = view;
        // Climbs to the nearest ancestor with a click listener, since the matched text view may
        // have none; the climb throws once it passes the top view without finding one.
        while (!v.hasOnClickListeners())
        {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static void change(Preference preference, Object value)
    {
        // Goes through the change listener first, as a user edit would, and stores the value only
        // when the listener accepts it; the value must have the type the preference kind casts to
        // (Integer, String, String or Boolean) or the cast throws.
        if (preference.callChangeListener(value))
        {
            if (preference instanceof NumberPreference)
            {
                ((NumberPreference) preference).setValue((Integer) value);
            }
            else if (preference instanceof ThemedEditTextPreference)
            {
                ((ThemedEditTextPreference) preference).setText((String) value);
            }
            else if (preference instanceof androidx.preference.ListPreference)
            {
                ((androidx.preference.ListPreference) preference).setValue((String) value);
            }
            else if (preference instanceof androidx.preference.TwoStatePreference)
            {
                ((androidx.preference.TwoStatePreference) preference).setChecked((Boolean) value);
            }
        }
        // Lets the effects of the change, such as a command to the tracker, run on the main
        // looper.
        idle(200);
    }

    /**
     * Opens the preference's own dialog, types each text into the field of the same place in
     * fields and taps OK. Returns the dialog: still showing when it refused the input.
     */
    static AlertDialog enter(Preference preference, int[] fields, String... texts)
    {
        preference.performClick();
        idle(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // fields and texts pair by index, so texts needs at least as many entries as fields.
        for (int i = 0; i < fields.length; i++)
        {
            EditText field = dialog.findViewById(fields[i]);
            // Clearing first makes the typed keys replace the old value instead of adding to it.
            field.setText("");
            type(field, texts[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        return(dialog);
    }

    static void type(EditText field, String keys)
    {
        field.requestFocus();
        for (char c : keys.toCharArray())
        {
            // Each character becomes the key events the virtual keyboard map gives for it, so the
            // field's key listeners and filters see key presses as from a keyboard.
            KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(new char[] {c});
            for (KeyEvent e : events)
            {
                field.dispatchKeyEvent(e);
            }
        }
        idle(100);
    }

    static void longClick(View view)
    {
        assertNotNull(view);
        View v = view;
        // Climbs to the direct child of the RecyclerView, so the long click lands on the list row
        // that holds the view.
        while (!(v.getParent() instanceof RecyclerView))
        {
            v = (View) v.getParent();
        }
        v.performLongClick();
        idle(200);
    }

    static String text(PreferenceFragmentCompat page, String key)
    {
        // The key must name a ThemedEditTextPreference; any other preference fails the cast, and
        // an unknown key gives a NullPointerException.
        return(((ThemedEditTextPreference) page.findPreference(key)).getText());
    }
}
