package common;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import device.sensor.Keyed;

/**
 * Base of the sensor and phone lists. An empty list still shows one row, the error row (view type
 * -1 in the subclasses), and every item is bound with the adapter's detailed flag.
 * Rows become selectable once a caller takes getSelectionTracker(): a long press toggles a row's
 * key, and while anything is selected a tap toggles too (instead of the row's own click).
 */
public abstract class SensorBaseAdapter extends RecyclerView.Adapter<SensorBaseViewHolder> {
    protected final List<Keyed> items = new ArrayList<>();
    private final boolean detailed;
    private final Map<RecyclerView, RecyclerView.OnItemTouchListener> touchListeners = new WeakHashMap<>();
    private SelectionTracker<String> selectionTracker;
    /** Set by a row's long press, so the tap that ends it does not toggle the row back. */
    private boolean longPressed;

    public SensorBaseAdapter(boolean detailed) {
        this.detailed = detailed;
    }

    /**
     * Replaces the whole list; a null list empties it.
     */
    public void submitList(List<? extends Keyed> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the item whose key equals the given key, or null.
     */
    public Keyed getDevice(String key) {
        for (Keyed item : items) {
            if (item != null && item.getKey() != null && item.getKey().equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The tracker of selected item keys (Keyed.getKey()), created on first call; the rows of an
     * adapter nobody asked for it stay unselectable.
     */
    public SelectionTracker getSelectionTracker() {
        if (selectionTracker == null) {
            selectionTracker = new SelectionTracker<>();
            selectionTracker.addObserver(new SelectionTracker.SelectionObserver<String>() {
                @Override
                public void onItemStateChanged(String key, boolean selected) {
                    for (int i = 0; i < items.size(); i++) {
                        if (key.equals(items.get(i).getKey())) {
                            notifyItemChanged(i);
                        }
                    }
                }
            });
        }
        return selectionTracker;
    }

    private void toggleSelection(String key) {
        if (!selectionTracker.deselect(key)) {
            selectionTracker.select(key);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final int touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        RecyclerView.OnItemTouchListener listener = new RecyclerView.SimpleOnItemTouchListener() {
            private float downX, downY;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (rv.getAdapter() != SensorBaseAdapter.this || selectionTracker == null) return false;
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    longPressed = false;
                    downX = e.getX();
                    downY = e.getY();
                    return false;
                }
                if (e.getActionMasked() != MotionEvent.ACTION_UP || longPressed || !selectionTracker.hasSelection()
                        || Math.abs(e.getX() - downX) > touchSlop || Math.abs(e.getY() - downY) > touchSlop) {
                    return false;
                }
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || position >= items.size() || items.get(position) == null) return false;
                // Taking the up event cancels the row's own click.
                toggleSelection(items.get(position).getKey());
                return true;
            }
        };
        touchListeners.put(recyclerView, listener);
        recyclerView.addOnItemTouchListener(listener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        RecyclerView.OnItemTouchListener listener = touchListeners.remove(recyclerView);
        if (listener != null) {
            recyclerView.removeOnItemTouchListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SensorBaseViewHolder holder, int position) {
        Keyed item = items.isEmpty() ? null : items.get(position);
        holder.bind(item, detailed);
        if (selectionTracker == null || item == null) return;
        final String key = item.getKey();
        boolean selected = selectionTracker.isSelected(key);
        holder.itemView.setActivated(selected);
        if (holder.itemView instanceof MaterialCardView) {
            ((MaterialCardView) holder.itemView).setCheckable(true);
            ((MaterialCardView) holder.itemView).setChecked(selected);
        }
        holder.itemView.setOnLongClickListener(view -> {
            longPressed = true;
            toggleSelection(key);
            return true;
        });
    }
}
