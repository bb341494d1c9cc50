package feature;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import device.model.LegacyModel;
import device.model.PackedFlags;

import team.rapo.configurator.R;

/**
 * The 16 flags of a status word decoded by StatusCalcVM, one row each: bit k (flags[k]) and
 * whether it is set. Empty until the first bind.
 */
public final class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.FlagHolder> {

    private boolean[] flags = new boolean[0];

    /**
     * Shows the flags of a new result. The tree holds no per-model flag names (LegacyModel has
     * names only), so every model's rows are labelled by bit number.
     */
    public void bind(PackedFlags packedFlags, LegacyModel model) {
        flags = packedFlags.getFlags();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FlagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new FlagHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlagHolder holder, int position) {
        holder.bind(position, flags[position]);
    }

    @Override
    public int getItemCount() {
        return flags.length;
    }

    public static final class FlagHolder extends RecyclerView.ViewHolder {
        private final TextView bitText;
        private final TextView valueText;

        FlagHolder(@NonNull View itemView) {
            super(itemView);
            bitText = itemView.findViewById(android.R.id.text1);
            valueText = itemView.findViewById(android.R.id.text2);
        }

        void bind(int bit, boolean set) {
            bitText.setText(itemView.getContext().getString(R.string.status_bit, bit));
            valueText.setText(set ? R.string.on : R.string.off);
        }
    }
}
