package sensors;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Locale;

import common.ErrorViewHolder;
import common.SensorBaseAdapter;
import common.SensorBaseViewHolder;

import device.sensor.Device;
import device.sensor.Keyed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import layouts.ItemSensorUnknownBinding;
import layouts.PhoneNumberItemBinding;

import team.rapo.configurator.R;

/**
 * Plain list of Device entries (e.g. the operator codes of WBListFragment): one card per entry with
 * its cell number and its value (the device name). An empty list shows the error row.
 */
public class SensorListAdapter extends SensorBaseAdapter {

    public static class EntryViewHolder extends SensorBaseViewHolder {
        private final PhoneNumberItemBinding binding;

        public EntryViewHolder(PhoneNumberItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        protected void bind(Keyed keyed, boolean detailed) {
            Device device = (Device) keyed;
            binding.cellNumber.setText(String.format(Locale.getDefault(), "%s %d", getString(R.string.cell_number), device.getIndex()));
            binding.phoneNumber.setText(device.getName());
        }
    }

    public SensorListAdapter(boolean detailed) {
        super(detailed);
    }

    /**
     * Form with Kotlin default arguments: bit 0 of defaultsMask set means detailed takes its
     * default, false.
     */
    public SensorListAdapter(boolean detailed, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) == 0 && detailed);
    }

    @Override
    public int getItemViewType(int position) {
        return (items.isEmpty() || position == -1) ? -1 : 1;
    }

    @NonNull
    @Override
    public SensorBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType != 1 ? new ErrorViewHolder(ItemSensorUnknownBinding.inflate(inflater, parent, false))
                : new EntryViewHolder(PhoneNumberItemBinding.inflate(inflater, parent, false));
    }
}
