/*
 * Drives the real MainActivity against a SimTracker through the communication pages under the
 * settings root: server slots, SIM settings, the remote link, the operator white and black lists,
 * and the phone list. Each test opens its page with openPage. It then changes preferences with
 * AppDriver.change, or adds list items with enter, and waits until the tracker's settings map
 * holds the expected strings, because saving does not finish within the call. Most tests then
 * reload from the toolbar and fetch the page again with page(), so the assertions read the
 * fragment shown after the reload. The refusal tests instead check that an error is shown and that
 * the tracker got no matching command.
 */
package team.rapo.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;
import androidx.preference.ListPreference;

import com.telmefen.uicommon.custom_preferences.NumberPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.binding.CellValueItemsBinding;

import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import team.rapo.configurator.activity.MainActivity;

/**
 * Issue 8 jobs, through the real MainActivity against the stand-in tracker: the SIM, white/black
 * list, server, phones and remote-link pages opened from the settings root; each change is saved
 * to the tracker and reads back after a reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class})
public class SettingsPagesJobsTest extends SettingsPageJobs
{
    @Test
    public void serverSlotsSavedAndReadBack()
    {
        // The model is set before openPage so the page is built for it; HOST1 is seeded so slot 1
        // starts out matching a preset.
        tracker.model = "ADM500";   // Wialon's ADM port follows the model
        tracker.settings.put("HOST1", "193.193.165.165:22480");
        PreferenceFragmentCompat page = openPage("communication_server_configuration", R.id.serverFragment);
        // Only HOST1 was seeded, so slot 0's address comes from the SimTracker's own default
        // settings.
        assertEquals("gps.example.org", AppDriver.text(page, "etp_server_address0"));
        assertEquals("Wialon", ((ListPreference) page.findPreference("lip_server_presets1")).getValue());
        AppDriver.change(page.findPreference("etp_server_address0"), "track.example.net");
        AppDriver.change(page.findPreference("dnp_server_port0"), 5100);
        // Selecting the preset the page already shows, then a different protocol, checks that the
        // protocol choice decides what is written for the preset slot.
        AppDriver.change(page.findPreference("lip_server_presets1"), "Wialon");
        AppDriver.change(page.findPreference("lip_server_protocol1"), "EGTS");
        save();
        // Both hosts must arrive. HOST1 is expected with a different port from the seeded one,
        // which shows that the protocol choice changed the port that was saved.
        AppDriver.waitFor(() -> "track.example.net:5100".equals(setting("HOST0")) && "193.193.165.165:20629".equals(setting("HOST1")));
        reload();
        page = page();
        assertEquals("track.example.net", AppDriver.text(page, "etp_server_address0"));
        // Boxing the expected value keeps assertEquals on its Object overload, matching the
        // Integer that NumberPreference returns.
        assertEquals(Integer.valueOf(5100), ((NumberPreference) page.findPreference("dnp_server_port0")).getValue());
        assertEquals("Wialon", ((ListPreference) page.findPreference("lip_server_presets1")).getValue());
        assertEquals("EGTS", ((ListPreference) page.findPreference("lip_server_protocol1")).getValue());
    }

    // Slot 1 is given the same address and port as slot 0's default, so saving must be refused.
    @Test
    public void equalServersAreRefused()
    {
        PreferenceFragmentCompat page = openPage("communication_server_configuration", R.id.serverFragment);
        AppDriver.change(page.findPreference("etp_server_address1"), "gps.example.org");
        AppDriver.change(page.findPreference("dnp_server_port1"), 5000);
        save();
        // A refusal sends nothing, so there is no condition to wait for; a fixed idle gives the
        // error time to appear.
        AppDriver.idle(1000);
        assertNotNull(findText(activity.getString(R.string.error_on_saving_equal_servers)));
        // HOST1 keeps its empty default, and no SETHOST1 command went out. The trailing space
        // makes the match hit only the command with an argument.
        assertEquals(":0", setting("HOST1"));
        assertFalse(String.join(";", AppDriver.received(tracker)).contains("SETHOST1 "));
    }

    @Test
    public void simSettingsSavedAndReadBack()
    {
        // The model and firmware version make the network-type and roaming preferences exist on
        // the page.
        tracker.model = "ADM500";   // network type and roaming: an ADM500 with long range
        tracker.versionHex = "05";
        PreferenceFragmentCompat page = openPage("communication_sim_configuration", R.id.simFragment);
        AppDriver.change(page.findPreference("etp_sim0_apn"), "apn.example");
        AppDriver.change(page.findPreference("etp_sim0_login"), "user1");
        AppDriver.change(page.findPreference("etp_sim0_password"), "secret");
        // The dialog's input view ids that AppDriver.enter types into, one id per value given.
        int[] field = {R.id.editInput};
        // A PIN containing a letter is refused, so the dialog stays open and must be dismissed
        // before the next try.
        AlertDialog refused = AppDriver.enter(page.findPreference("dnp_sim0_pin_val"), field, "4a7");   // digits only, 4 to 8
        assertTrue(refused.isShowing());
        refused.dismiss();
        // A valid PIN is accepted, and the dialog closes.
        assertFalse(AppDriver.enter(page.findPreference("dnp_sim0_pin_val"), field, "1234").isShowing());
        // Choosing a preset fills SIM 1's APN, login and password, as the GPRS1 assertion below
        // shows.
        AppDriver.change(page.findPreference("lip_sim1_presets"), "MTS");
        AppDriver.change(page.findPreference("lip_sim1_net_type"), "2");
        AppDriver.change(page.findPreference("lip_priority_sim"), "2");
        AppDriver.change(page.findPreference("lip_roaming_config"), true);
        save();
        // GPRS0 is only the first key to arrive. The fixed idle after it lets the remaining keys
        // be written before they are read.
        AppDriver.waitFor(() -> "APN=apn.example,USER=user1,PASS=secret".equals(setting("GPRS0")));
        AppDriver.idle(1000);
        assertEquals("APN=internet.mts.ru,USER=mts,PASS=mts", setting("GPRS1"));
        assertEquals("1234", setting("PIN0"));
        assertEquals("1,2", setting("NET1"));
        assertEquals("2", setting("SIMPRIORITY"));
        assertEquals("1,1", setting("ROAMING"));
        reload();
        page = page();
        assertEquals("apn.example", AppDriver.text(page, "etp_sim0_apn"));
        assertEquals("user1", AppDriver.text(page, "etp_sim0_login"));
        assertEquals("secret", AppDriver.text(page, "etp_sim0_password"));
        assertEquals("MTS", ((ListPreference) page.findPreference("lip_sim1_presets")).getValue());
        assertEquals("2", ((ListPreference) page.findPreference("lip_sim1_net_type")).getValue());
        assertEquals("2", ((ListPreference) page.findPreference("lip_priority_sim")).getValue());
        assertTrue(((TwoStatePreference) page.findPreference("lip_roaming_config")).isChecked());
    }

    // The temporary connection is started at once when its value changes, without a save. The
    // permanent switch is only written on save.
    @Test
    public void remoteLinkSwitchedAndStarted()
    {
        PreferenceFragmentCompat page = openPage("communication_remote_connection", R.id.remoteFragment);
        AppDriver.change(page.findPreference("np_temporary_connection"), 15);
        // Waits for the REMOTE command carrying the chosen number of minutes.
        AppDriver.waitFor(() -> AppDriver.received(tracker).contains("REMOTE 15"));
        assertNotNull(findText(activity.getString(R.string.remote_connection_started, 15)));
        AppDriver.change(page.findPreference("spc_permanent_connection_state"), true);
        save();
        AppDriver.waitFor(() -> "1".equals(setting("REMOTECFG")));
        reload();
        assertTrue(((TwoStatePreference) page().findPreference("spc_permanent_connection_state")).isChecked());
        // After the reload the permanent link is on, and the page then disables the
        // temporary-connection preference.
        assertFalse(page().findPreference("np_temporary_connection").isEnabled());
    }

    // List entries keep their index slots: after "250" at slot 0 is deleted, the stored string
    // keeps "99" at slot 1 rather than renumbering it.
    @Test
    public void whiteAndBlackListCodesAddedAndDeleted()
    {
        openPage("communication_sim_configuration", R.id.simFragment);
        page().findPreference("sim0_ops_white_list_pref").performClick();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.WBListFragment);
        AppDriver.idle(500);
        enter("250");
        AppDriver.waitFor(() -> "(0): 250".equals(setting("OPSWHITELIST0")));
        enter("99");
        AppDriver.waitFor(() -> "(0): 250 (1): 99".equals(setting("OPSWHITELIST0")));
        // A long click selects the row. Delete in the toolbar then asks for confirmation, and the
        // positive button confirms it.
        AppDriver.longClick(findText("250"));
        menu(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> "(1): 99".equals(setting("OPSWHITELIST0")));
        // Going back returns to the SIM page, which the black-list entry is opened from.
        activity.onBackPressed();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.simFragment);
        page().findPreference("sim0_ops_black_list_pref").performClick();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.WBListFragment);
        AppDriver.idle(500);
        enter("25");
        AppDriver.waitFor(() -> "(0): 25".equals(setting("OPSBLACKLIST0")));
        activity.onBackPressed();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.simFragment);
        // The reload runs from the SIM page. The white list is then reopened to check that only
        // the surviving code came back from the tracker.
        reload();
        page().findPreference("sim0_ops_white_list_pref").performClick();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.WBListFragment);
        AppDriver.idle(500);
        assertNotNull(findText("99"));
        assertNull(findText("250"));
    }

    // Numbers are entered without a plus, and the field's watcher adds one. PHONES keeps numbered
    // slots, so a deleted number leaves its slot empty and the others keep their positions.
    @Test
    public void phoneNumbersAddedAndDeleted()
    {
        openPage("communication_phones_configuration", R.id.phonesFragment);
        enter("79161234567");
        // startsWith is used because the remaining slots follow in the string.
        AppDriver.waitFor(() -> setting("PHONES").startsWith("(1)=+79161234567 "));
        enter("79997654321");
        enter("74951112233");
        enter("78120000000");
        AppDriver.waitFor(() -> "(1)=+79161234567 (2)=+79997654321 (3)=+74951112233 (4)=+78120000000".equals(setting("PHONES")));
        AppDriver.longClick(findText(phone("+79161234567")));
        menu(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting slot 1 empties it, as "(1)= ", while slot 2 keeps its number.
        AppDriver.waitFor(() -> setting("PHONES").startsWith("(1)= (2)=+79997654321 "));
        activity.onBackPressed();
        // From the phones page, back leads to the settings root, so the page is reopened from
        // there after the reload.
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.rootSettingsFragment);
        reload();
        page().findPreference("communication_phones_configuration").performClick();
        AppDriver.waitFor(() -> AppDriver.destination(activity) == R.id.phonesFragment);
        AppDriver.idle(500);
        assertNotNull(findText(phone("+79997654321")));
        assertNull(findText(phone("+79161234567")));
    }

    // The field's watcher keeps a plus sign followed by digits only. Typing "7a9b" drops both
    // letters, giving "+79". Text that is set directly also gets the plus: "5", then a typed "6",
    // gives "+56".
    @Test
    public void phoneNumberNotInPlusDigitsFormIsRefused()
    {
        openPage("communication_phones_configuration", R.id.phonesFragment);
        CellValueItemsBinding binding = binding();
        AppDriver.type(binding.flsAddressEditText, "7a9b");
        assertEquals("+79", binding.flsAddressEditText.getText().toString());
        binding.flsAddressEditText.setText("5");
        AppDriver.type(binding.flsAddressEditText, "6");
        assertEquals("+56", binding.flsAddressEditText.getText().toString());
        // Entering an empty number leaves only the plus in the field. The layout then shows the
        // empty-text error, and no add command is sent.
        enter("");
        assertEquals("+", binding.flsAddressEditText.getText().toString());
        AppDriver.idle(500);
        assertEquals(activity.getString(R.string.empty_text), String.valueOf(binding.flsAddressLayout.getError()));
        assertFalse(String.join(";", AppDriver.received(tracker)).contains("ADD ME"));
    }

    // ---- helpers ----

    /** A phone row's number line. */
    private String phone(String number)
    {
        // A phone row shows its label string, a space, then the number, so lookups must build the
        // same text.
        return(activity.getString(R.string.phone_num) + " " + number);
    }
}
