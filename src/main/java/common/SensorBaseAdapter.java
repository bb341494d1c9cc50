package common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import device.sensor.Keyed;

/**
 * Base of the sensor and phone lists. An empty list still shows one row, the error row (view type
 * -1 in the subclasses), and every item is bound with the adapter's detailed flag.
 */
public abstract class SensorBaseAdapter extends RecyclerView.Adapter<SensorBaseViewHolder> {
    protected final List<Keyed> items = new ArrayList<>();
    private final boolean detailed;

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

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SensorBaseViewHolder holder, int position) {
        holder.bind(items.isEmpty() ? null : items.get(position), detailed);
    }
}
