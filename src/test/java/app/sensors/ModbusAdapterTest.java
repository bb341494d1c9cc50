/*
 * Puts a ModbusAdapter into a RecyclerView and feeds it two ModbusAnswer rows. The view is
 * measured and laid out at a fixed 720x2000 size, then the second card's title and details text
 * are read and the card is clicked. The click callback is clicked::add, so each tap appends the
 * position it reports to clicked.
 */
package app.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import device.command.ModbusAnswer;
import device.model.ModbusByteOrder;

import team.rapo.configurator.R;

/**
 * ModbusFragment's list: one card per Modbus row with its settings; a tap reports the row's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModbusAdapterTest {

    @Test
    public void rowsShowTheirSettingsAndTapsReportThePosition() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(app, R.style.NeoAppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        List<Integer> clicked = new ArrayList<>();
        ModbusAdapter adapter = new ModbusAdapter(clicked::add);
        list.setAdapter(adapter);
        adapter.submitList(Arrays.asList(new ModbusAnswer(0, 1, 100, 2, 9600, ModbusByteOrder.DIRECT, 3),
                new ModbusAnswer(1, 17, 4096, 4, 19200, ModbusByteOrder.REVERSED, 4)));
        // RecyclerView creates its child views only during measure and layout; at a height of 2000
        // px both rows are created.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        // The title is the index_modbus string formatted with 1.
        assertEquals(app.getString(R.string.index_modbus, 1), ((TextView) second.findViewById(R.id.tv_mb_row_title)).getText().toString());
        String details = ((TextView) second.findViewById(R.id.tv_mb_row_details)).getText().toString();
        // The details must contain the second answer's 17, 4096 and 19200, the reversed byte-order
        // label and "Input register"; passing the text as the message shows it if the check fails.
        assertTrue(details, details.contains("17") && details.contains("4096") && details.contains("19200")
                && details.contains(app.getString(R.string.byte_order_reversed)) && details.contains("Input register"));
        second.performClick();
        // Clicking the second card reports position 1.
        assertEquals(Arrays.asList(1), clicked);
    }
}
