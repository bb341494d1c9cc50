/*
 * Drives StatusCalcVM.calculate with a hex word and reads its two LiveData values. On success,
 * results holds a PackedFlags and messages stays null; on failure, results stays null and messages
 * holds one MessageEvent. The same PackedFlags then feeds StatusAdapter, which has one row per bit
 * and shows "Bit k" with "On" or "Off".
 */
package com.telmefen.uicommon.common_features.status_calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.MessageEvent;

import device.model.LegacyModel;
import device.model.PackedFlags;

import feature.StatusAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Status calculator: four hex digits become 16 flags (flags[k] = bit k), wrong input gives one
 * error message, and the adapter lists the flags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusCalcVMTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hexWordGivesItsBits() {
        StatusCalcVM vm = new StatusCalcVM(app);
        // 0x8005 is 1000 0000 0000 0101 in binary, so only bits 0, 2 and 15 are set.
        vm.calculate("8005");
        PackedFlags result = (PackedFlags) vm.getResults().getValue();
        assertEquals(0x8005, result.getCount());
        boolean[] flags = result.getFlags();
        assertEquals(16, flags.length);
        for (int k = 0; k < 16; k++)
            assertEquals("bit " + k, k == 0 || k == 2 || k == 15, flags[k]);
        assertNull(vm.getMessages().getValue());
    }

    @Test
    public void wrongInputGivesTheFirstFailingCheck() {
        // Each input breaks one rule: "" is empty, "123" is valid hex but only three characters
        // long, and "12G4" has four characters but G is not a hex digit.
        assertEquals(app.getString(team.rapo.configurator.R.string.error_empty_value), errorOf(""));
        assertEquals(app.getString(team.rapo.configurator.R.string.error_wrong_length), errorOf("123"));
        assertEquals(app.getString(team.rapo.configurator.R.string.error_not_hex), errorOf("12G4"));
    }

    @Test
    public void adapterListsSixteenRows() {
        StatusCalcVM vm = new StatusCalcVM(app);
        vm.calculate("0002");
        StatusAdapter adapter = new StatusAdapter();
        assertEquals(0, adapter.getItemCount());
        // 0x0002 sets only bit 1, yet bind yields 16 rows, one per bit.
        adapter.bind((PackedFlags) vm.getResults().getValue(), LegacyModel.ADM333V2);
        assertEquals(16, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(app);
        // The public entry points of RecyclerView.Adapter are used, so one holder can be bound to
        // row 1 and then rebound to row 0 without a RecyclerView.
        StatusAdapter.FlagHolder row = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("Bit 1", ((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("On", ((TextView) row.itemView.findViewById(android.R.id.text2)).getText().toString());
        // Rebinding the same holder must replace the text with Off, because bit 0 of 0x0002 is
        // clear.
        adapter.bindViewHolder(row, 0);
        assertEquals("Off", ((TextView) row.itemView.findViewById(android.R.id.text2)).getText().toString());
    }

    /**
     * Asserts the failure shape shared by every bad input, a null result and a non-empty message,
     * and returns the message to compare with a string resource.
     */
    private String errorOf(String input) {
        StatusCalcVM vm = new StatusCalcVM(app);
        vm.calculate(input);
        assertNull(vm.getResults().getValue());
        MessageEvent event = vm.getMessages().getValue();
        assertFalse(event == null);
        assertTrue(event.getMessage().length() > 0);
        return event.getMessage();
    }
}
