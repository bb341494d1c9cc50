/*
 * Checks the SIM commands against sample reply text. Each test builds a command and compares the
 * string it would send. It then feeds a reply through Replies.value and checks the parsed answer.
 * Replies that must not parse go through Replies.error instead. No state is shared between tests.
 */
package ussd.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import app.command.Replies;

import device.sensor.KeyedDevice;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SIM related commands: operator lists, phones, PIN, network type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimCommandsTest {

    @Test
    public void whitelistReplyGivesOperatorEntries() {
        // The first argument is the SIM number: it shows as the "1" in the query string and comes
        // back from getSimNum().
        OpsWhitelistCommand query = new OpsWhitelistCommand(1, null, 2, null);
        assertEquals("OPSWHITELIST1 ", query.getCommandString());
        // The two entries "(1): 25001" and "(2): 25002" parse into two OperatorEntry items. Index
        // 1 is the second one, with id 2 and name "25002".
        OpsListAnswer list = (OpsListAnswer) Replies.value(query, "OPSWHITELIST1 (1): 25001 (2): 25002");
        assertEquals(1, list.getSimNum());
        assertEquals(2, list.getProviderData().size());
        OperatorEntry second = (OperatorEntry) list.getProviderData().get(1);
        assertEquals(2, second.getId());
        assertEquals("25002", second.getName());
    }

    @Test
    public void blacklistRejectsOtherList() {
        // The reply has the right format but names the whitelist of SIM 0, so the blacklist
        // command must refuse it.
        Replies.error(new OpsBlacklistCommand(0, null, 2, null), "OPSWHITELIST0 (1): 25001");
    }

    @Test
    public void operatorSetterSendsWritableEntry() {
        // The setter takes its SIM number from the answer. Its argument comes from the selected
        // entry, written as "id,code", here 3,25099.
        OpsListAnswer change = new OpsListAnswer(0, Collections.emptyList(), new OperatorEntry(3, 25099));
        assertEquals("OPSBLACKLIST0 3,25099", new OpsBlacklistCommand(change).getCommandString());
    }

    @Test
    public void phonesSkipEmptySlots() {
        // Slots 2 and 4 are empty, so only slots 1 and 3 come back. Each device keeps its slot
        // number as its index.
        PhonesAnswer answer = (PhonesAnswer) Replies.value(new PhonesCommand(),
                "PHONES (1)=+79001234567 (2)= (3)=+79007654321 (4)=");
        List phones = answer.getPhones();
        assertEquals(2, phones.size());
        assertEquals(3, ((KeyedDevice) phones.get(1)).getIndex());
        assertEquals("+79007654321", ((KeyedDevice) phones.get(1)).getName());
    }

    @Test
    public void phonesSetterAddsNumberAtSlot() {
        PhonesAnswer change = new PhonesAnswer(Collections.emptyList());
        // The selected device gives both parts of the argument: the number, then slot 2.
        change.setSelected(new KeyedDevice("+79001112233", 2));
        assertEquals("ADD ME +79001112233,2", new PhonesCommand().withData(change).getCommandString());
    }

    @Test
    public void pinReplyGivesSimAndPin() {
        // The reply "PIN1=4321" parses into a pair of SIM number 1 and PIN "4321".
        Pair pin = (Pair) Replies.value(new PinCommand(1).withData(new Pair<>(1, "4321")), "PIN1=4321");
        assertEquals(1, pin.first);
        assertEquals("4321", pin.second);
    }

    @Test
    public void networkTypeQueryAndReply() {
        NetworkTypeCommand query = new NetworkTypeCommand(1, null, 2, null);
        assertEquals("NET 1", query.getCommandString());
        NetworkTypeAnswer answer = (NetworkTypeAnswer) Replies.value(query, "NET 1,3");
        assertEquals(1, answer.getSimNum());
        assertEquals(3, answer.getNetType());
        // A reply with no type after the SIM number must fail with an IllegalArgumentException.
        assertTrue(Replies.error(new NetworkTypeCommand(1, null, 2, null), "NET 1") instanceof IllegalArgumentException);
    }
}
