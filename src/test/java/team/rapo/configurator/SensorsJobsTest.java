/*
 * Drives the app's MainActivity under Robolectric through the sensor pages under the settings
 * root, checking what each page shows from the tracker's status and which commands the tracker
 * receives. Each test sets the tracker up (model, settings or status), opens its page with the
 * inherited openPage, then alternates UI actions with AppDriver.waitFor on what is shown or
 * received. A status change made on the tracker appears only after poll advances the main looper
 * by the app's 5 s poll period, so each test puts the new status first and polls after. The
 * tracker's maps are written inside synchronized (tracker), which orders the write with any reader
 * that locks the tracker too.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import androidx.fragment.app.DialogFragment;
import java.time.Duration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ui.base.BaseFragment;

import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import team.rapo.configurator.activity.MainActivity;
import team.rapo.configurator.fragments.settings_fragments.EditRowDialogFragment;

/**
 * Issue 10 jobs, through the real MainActivity against the stand-in tracker: the sensor pages of the
 * settings root (fuel sensors, ADM3x BLE sensors, 1-Wire, Modbus) and a refused address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class SensorsJobsTest extends SettingsPageJobs
{
    @Test
    public void fuelSensorsEnteredReadFoundAndDeleted()
    {
        openPage("periphery_fls_configuration", R.id.fuelSensorFragment);
        // The page first shows the sensor the tracker already reports, so this wait also proves
        // the initial read worked.
        AppDriver.waitFor(() -> shown("Address: 7") && shown("300 units"));
        synchronized (tracker)
        {
            tracker.status.put("FUELINFO", "[1,485]: 7; L:350; T:21;");   // the level changed
        }
        // Without this poll the page would still show 300 units, since it reads the status only on
        // its timer.
        poll();
        AppDriver.waitFor(() -> shown("350 units"));
        // Twelve hex digits are shown and sent in colon-separated pairs: AABBCCDDEEFF becomes
        // AA:BB:CC:DD:EE:FF both in the list and in the FUEL command.
        enter("AABBCCDDEEFF");
        AppDriver.waitFor(() -> shown("AA:BB:CC:DD:EE:FF"));
        assertTrue(AppDriver.received(tracker).contains("FUEL AA:BB:CC:DD:EE:FF"));
        // The long-click makes this row the one the toolbar delete removes; the sensor at address
        // 7 stays, and the tracker gets FUEL 0,*.
        AppDriver.longClick(findText("AA:BB:CC:DD:EE:FF"));
        deleteAndConfirm();
        AppDriver.waitFor(() -> !shown("AA:BB:CC:DD:EE:FF") && shown("Address: 7"));
        assertTrue(AppDriver.received(tracker).contains("FUEL 0,*"));
        // The auto-catch result is keyed by the status name the page polls, so it appears only on
        // a poll after auto-catch starts.
        tracker.autoCatchFinds.put("FUELINFO", "[2,BLE]: 11:22:33:44:55:66; DT:2; LMT:255; R:1; L:120; T:19; B:3.6; A:0; Lp:0; Fl:0;");
        binding().autoSettingButton.performClick();
        AppDriver.waitFor(() -> AppDriver.received(tracker).contains("BLEAUTOCATCH 65534,-120"));
        poll();
        AppDriver.waitFor(() -> shown("11:22:33:44:55:66"));
        // No row is long-clicked this time, and the delete removes both remaining sensors: neither
        // is shown afterwards and the tracker gets FUEL *.
        deleteAndConfirm();
        AppDriver.waitFor(() -> !shown("11:22:33:44:55:66") && !shown("Address: 7"));
        assertTrue(AppDriver.received(tracker).contains("FUEL *"));
    }

    @Test
    public void malformedFuelSensorAddressIsRefused()
    {
        openPage("periphery_fls_configuration", R.id.fuelSensorFragment);
        AppDriver.waitFor(() -> shown("Address: 7"));
        // Five digits instead of the twelve a BLE address needs.
        enter("12345");
        // A fixed idle, as a refused entry gives nothing new to wait for.
        AppDriver.idle(500);
        assertEquals(activity.getString(R.string.ble_id_wrong_lenght), String.valueOf(binding().flsAddressLayout.getError()));
        // All received commands are joined into one string, so the command counts as sent if it
        // appears anywhere, even with extra arguments.
        assertFalse(String.join(";", AppDriver.received(tracker)).contains("FUEL 12345"));
    }

    @Test
    @Config(qualifiers = "h2000dp")   // a tall screen: the three ADM3x cards all in view
    public void adm3xSensorsEnteredFoundAndDeleted()
    {
        openPage("periphery_ble_sensors_configuration", R.id.ADM3xSensorFragment);
        AppDriver.waitFor(() -> shown("1: ADM32") && shown("45°"));
        enter("A1B2C3D4E5F6");
        AppDriver.waitFor(() -> shown("A1:B2:C3:D4:E5:F6"));
        assertTrue(AppDriver.received(tracker).contains("BLESENSOR A1:B2:C3:D4:E5:F6"));
        tracker.autoCatchFinds.put("BLESENSORINFO", "[3]:0A0B0C0D0E0F; DT:2; PT:3; F:5; V:3.0; R:70; LMT:255; S:0; A:10;");
        binding().autoSettingButton.performClick();
        AppDriver.waitFor(() -> AppDriver.received(tracker).contains("BLEAUTOCATCH 1,-120"));
        // While auto-catch runs, the same button reads Cancel.
        assertEquals(activity.getString(R.string.cancel), binding().autoSettingButton.getText().toString());
        poll();
        AppDriver.waitFor(() -> shown("0A:0B:0C:0D:0E:0F") && shown("10°"));
        AppDriver.longClick(findText("A1:B2:C3:D4:E5:F6"));
        deleteAndConfirm();
        AppDriver.waitFor(() -> !shown("A1:B2:C3:D4:E5:F6") && shown("0A:0B:0C:0D:0E:0F"));
        // Removing the entered card sends BLESENSOR 2,0, while the card found by auto-catch stays.
        assertTrue(AppDriver.received(tracker).contains("BLESENSOR 2,0"));
    }

    @Test
    public void oneWireSensorsConfiguredReadAndDeleted()
    {
        tracker.model = "ADM333";   // relay model: 1-Wire bus
        openPage("periphery_1wire_configuration", R.id.oneWireFragment);
        AppDriver.waitFor(() -> shown("Temperature 21.5 C°") && shown("Temperature -3.25 C°"));
        binding().autoSettingButton.performClick();
        // On this page the auto-setting button sends BLESENSOR 1 rather than an auto-catch.
        AppDriver.waitFor(() -> AppDriver.received(tracker).contains("BLESENSOR 1"));
        synchronized (tracker)
        {
            tracker.status.put("OWTEMP", "[1]: 22.5; [2]: -3.25; [3]: 4.0;");
        }
        poll();
        // Cell 3 appears only because the status now has a third entry; the first cell's value
        // goes from 21.5 to 22.5.
        AppDriver.waitFor(() -> shown("Temperature 22.5 C°") && shown("Cell 3"));
        deleteAndConfirm();
        AppDriver.waitFor(() -> AppDriver.received(tracker).contains("BLESENSOR 0"));
        // The delete sends BLESENSOR 0 at once, but the cells leave the page only after it reads
        // the status again.
        poll();
        AppDriver.waitFor(() -> !shown("Cell 1") && !shown("Cell 3"));
    }

    @Test
    public void modbusRowEditedInItsDialog()
    {
        tracker.model = "ADM333";   // fw 2C: humidity sensor, Modbus
        tracker.settings.put("MBREAD0", "0,1,100,2,9600,0,1");
        openPage("periphery_modbus_configuration", R.id.modbusFragment);
        AppDriver.waitFor(() -> shown("Modbus register 0"));
        // The cast through Object lets the compiler accept casting the screen to the generic
        // BaseFragment; the binding's root is the RecyclerView holding the register rows.
        RecyclerView rows = (RecyclerView) ((BaseFragment<?, ?>) (Object) screen()).getBinding().getRoot();
        // Clicking a row opens its EditRowDialogFragment, looked up below by its tag.
        rows.getChildAt(0).performClick();
        AppDriver.idle(500);
        DialogFragment dialog = (DialogFragment) screen().getParentFragmentManager().findFragmentByTag("EditRowDialogFragment");
        View form = dialog.getView();
        // The form is filled from MBREAD0 before any edit.
        assertEquals("1", ((TextView) form.findViewById(R.id.edt_rs485_address)).getText().toString());
        ((TextView) form.findViewById(R.id.edt_rs485_address)).setText("17");
        ((TextView) form.findViewById(R.id.edt_reg_address)).setText("200");
        ((TextView) form.findViewById(R.id.et_baud_rate)).setText("19200");
        ((Spinner) form.findViewById(R.id.sp_bytes_count)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_bytes_order)).setSelection(
                Arrays.asList(activity.getResources().getStringArray(R.array.bytes_order_values)).indexOf("Direct"));
        ((Spinner) form.findViewById(R.id.sp_reg_type)).setSelection(2);
        // The dialog's save only updates the row; the tracker gets the row after the toolbar save
        // below.
        form.findViewById(R.id.btn_save).performClick();
        AppDriver.idle(500);
        menu(R.id.action_save);
        // Traced: 17 replaces 1 in the second field, 200 replaces 100, 19200 replaces 9600,
        // spinner choice 1 gives 4, Direct gives 255, and type choice 2 gives 3.
        AppDriver.waitFor(() -> "0,17,200,4,19200,255,3".equals(setting("MBREAD0")));
        AppDriver.waitFor(() -> rows.getChildAt(0) != null && texts(rows.getChildAt(0)).contains("RS-485 address: 17"));
        assertTrue(texts(rows.getChildAt(0)).contains(activity.getString(R.string.lbl_tv_bytes_order_title) + ": Direct"));

        // After a rotation the system recreates the editor without its row: it closes.
        new EditRowDialogFragment().show(screen().getParentFragmentManager(), "EditRowDialogFragment");
        // A no-argument instance, like one the system recreates, has no row to edit, so after
        // idling its tag is gone.
        AppDriver.idle(500);
        assertNull(screen().getParentFragmentManager().findFragmentByTag("EditRowDialogFragment"));
    }

    /** Toolbar delete, then the dialog's remove button. */
    private void deleteAndConfirm()
    {
        // The confirmation opened here is the latest dialog, and its positive button carries out
        // the delete.
        menu(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
    }

    /** Lets the app's 5 s live-state poll come round. */
    private static void poll()
    {
        // The main looper is paused under Robolectric, so the poll scheduled for 5 s runs only
        // when its clock is advanced this far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppDriver.idle(300);
    }

    /** All texts under a view, one line each. */
    private static String texts(View view)
    {
        // Depth-first: a view's own text comes before its children's, in child order.
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView)
        {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return(b.toString());
    }

    private boolean shown(String text)
    {
        // True as soon as findText finds any view with this text, so a partial screen still
        // counts.
        return(findText(text) != null);
    }
}
