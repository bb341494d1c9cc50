/*
 * Builds a SensorListAdapter inside a RecyclerView with three OperatorEntry rows, then drives its
 * SelectionTracker with a long click and with synthetic taps, recording each onItemStateChanged
 * call as "key=selected". The layout helper measures and lays out at a fixed 720x2000 size. It is
 * called again after selection changes so that the cards are rebound and their checked state can
 * be read. The tap helper sends a down and an up event at the row's centre through the list's
 * dispatchTouchEvent, so the tap reaches the list's touch handling rather than only the row's
 * click listener.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sensors.SensorListAdapter;
import ussd.answer.OperatorEntry;

/**
 * Multi-selection of the settings lists (CellSelectionFragment): a long press toggles a row's key,
 * a tap toggles while something is selected, observers hear every change, clearing empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionListTest {

    @Test
    public void longPressAndTapToggleRowsAndObserversHearIt() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(app, team.rapo.configurator.R.style.NeoAppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        SensorListAdapter adapter = new SensorListAdapter(false, 1, null);
        list.setAdapter(adapter);
        adapter.submitList(Arrays.asList(new OperatorEntry(0, 25001), new OperatorEntry(1, 25002), new OperatorEntry(2, 25099)));
        SelectionTracker tracker = adapter.getSelectionTracker();
        List<String> changes = new ArrayList<>();
        tracker.addObserver(new SelectionTracker.SelectionObserver<String>() {
            @Override
            public void onItemStateChanged(String key, boolean selected) {
                changes.add(key + "=" + selected);
            }
        });
        // Child views exist only after layout, so the row count and texts are read after this
        // call.
        layout(list);
        assertEquals(3, list.getChildCount());
        assertEquals("25002", ((TextView) list.getChildAt(1).findViewById(team.rapo.configurator.R.id.tv_phone_number)).getText().toString());

        // A tap with nothing selected does not select.
        tap(list, list.getChildAt(0));
        assertFalse(tracker.hasSelection());

        assertTrue(list.getChildAt(1).performLongClick());
        // The test expects the keys "250021" and "250992" for the rows built from (1, 25002) and
        // (2, 25099), not the bare number shown in tv_phone_number.
        assertTrue(tracker.isSelected("250021"));
        // Laid out again so the selected card is rebound and shows as checked.
        layout(list);
        assertTrue(((MaterialCardView) list.getChildAt(1)).isChecked());

        // With a selection, a tap toggles the tapped row.
        tap(list, list.getChildAt(2));
        assertTrue(tracker.isSelected("250992"));
        Selection selection = tracker.getSelection();
        // Both the long-pressed row and the tapped row are selected now.
        assertEquals(2, selection.size());
        tap(list, list.getChildAt(1));
        // Tapping a selected row deselects it, leaving only "250992".
        assertFalse(tracker.isSelected("250021"));

        tracker.clearSelection();
        assertFalse(tracker.hasSelection());
        layout(list);
        assertFalse(((MaterialCardView) list.getChildAt(2)).isChecked());
        // clearSelection adds only "250992=false", because "250021" was already deselected.
        assertEquals(Arrays.asList("250021=true", "250992=true", "250021=false", "250992=false"), changes);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
    }

    private static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the list, which is where dispatchTouchEvent expects
        // its coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 50 ms after the down, far below the long-press timeout, so the pair reads
        // as a tap.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // MotionEvent.obtain takes events from a pool, so both are recycled once dispatched.
        down.recycle();
        up.recycle();
    }
}
