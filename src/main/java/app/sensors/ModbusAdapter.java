/*
 * Backs a RecyclerView with an adapter-owned list of ModbusAnswer rows. submitList refills that
 * list, onCreateViewHolder inflates one card binding per holder, and onBindViewHolder passes the
 * row at a position to RowHolder.bind. bind formats a title plus six labelled settings lines.
 * Clicks go from each holder back through the adapter's listener by the row's current adapter
 * position.
 */
package app.sensors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemModbusBinding;

import device.command.ModbusAnswer;

import team.rapo.configurator.R;

/**
 * Lists the Modbus polling rows of ModbusFragment, one card per slot: the slot index as title and
 * the row's settings below it. A tap on a card hands its position to the listener, which opens the
 * row for editing.
 */
public class ModbusAdapter extends RecyclerView.Adapter<ModbusAdapter.RowHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final List<ModbusAnswer> rows = new ArrayList<>();
    private final ItemClickListener listener;

    public ModbusAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the shown rows with a copy of the list; a null list empties it.
     */
    public void submitList(List<ModbusAnswer> answers) {
        // The list is cleared and refilled in place, so the adapter keeps the same list object and
        // the caller's list is not held.
        rows.clear();
        if (answers != null) {
            rows.addAll(answers);
        }
        // With no diff of old against new, the whole list is redrawn, so every visible card
        // rebinds after each submit.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the card itself.
        return new RowHolder(ItemModbusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        holder.bind(rows.get(position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        private final ItemModbusBinding binding;

        RowHolder(ItemModbusBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(view -> {
                // The position is read at click time rather than captured in bind, so a recycled
                // holder reports the row it currently shows. It is NO_POSITION while a layout is
                // pending after submitList, and such clicks are dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemClick(position);
                }
            });
        }

        void bind(ModbusAnswer row) {
            Context context = binding.getRoot().getContext();
            binding.titleText.setText(context.getString(R.string.index_modbus, row.getIndex()));
            // Register types are numbered from 1, as in the edit dialog's spinner.
            String[] regTypes = context.getResources().getStringArray(R.array.reg_type_values);
            // With the spinner numbering from 1, regType 1 gives index 0, the first array entry; 0
            // or a value past the array's length falls back to printing the raw number.
            int typeIndex = row.getRegType() - 1;
            String regType = typeIndex >= 0 && typeIndex < regTypes.length ? regTypes[typeIndex] : String.valueOf(row.getRegType());
            // A null byte order yields an empty value, so its line still shows the label followed
            // by ": ".
            String byteOrder = row.getByteOrder() == null ? "" : row.getByteOrder().getLabel(context);
            binding.detailsText.setText(
                    line(context, R.string.lbl_tv_rs485_title, String.valueOf(row.getRs485Address())) + "\n"
                    + line(context, R.string.lbl_tv_reg_address_title, String.valueOf(row.getRegAddress())) + "\n"
                    + line(context, R.string.lbl_tv_reg_type_title, regType) + "\n"
                    + line(context, R.string.lbl_tv_bytes_count_title, String.valueOf(row.getBytesCount())) + "\n"
                    + line(context, R.string.lbl_tv_bytes_order_title, byteOrder) + "\n"
                    + line(context, R.string.lbl_tv_baud_rate_title, String.valueOf(row.getBaudRate())));
        }

        private String line(Context context, int labelId, String value) {
            return context.getString(labelId) + ": " + value;
        }
    }
}
