/*
 * Lists discovered Bluetooth devices once each, showing a single placeholder row while the list is
 * empty. getItemCount, getItemViewType and onBindViewHolder all branch on whether the list is
 * empty: view type 1 builds an ErrorViewHolder bound with null, view type 2 builds a DeviceScanner
 * holder that receives the selection listener. The listener is held only through a weak reference,
 * which is passed on to each device holder.
 */
package app.sensors;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemDeviceBinding;

import bluetooth.DeviceScanner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import common.ErrorViewHolder;
import layouts.ItemSensorUnknownBinding;

public class DeviceAdapter extends RecyclerView.Adapter {

    private final List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Weak, so this adapter does not keep the selection listener alive; the reference itself is
     * handed to each DeviceScanner holder.
     */
    private final WeakReference<DeviceScanner.DeviceSelectionListener> listener;

    public DeviceAdapter(DeviceScanner.DeviceSelectionListener delegate) {
        super();
        this.listener = new WeakReference<>(delegate);
    }

    public void clear() {
        devices.clear();
        notifyDataSetChanged();
    }

    public void addDevice(BluetoothDevice device) {
        // Duplicates are found with List.contains, that is by equals, and ignored.
        if(devices.contains(device)) return;
        if(devices.isEmpty()) {
            devices.add(device);
            // The first device takes the placeholder's position 0, so the item count stays 1 and
            // that row is changed rather than inserted.
            notifyItemChanged(0);
        }else{
            devices.add(device);
            // After the add, getItemCount() - 1 is the new last index: with two devices already
            // shown, the third is inserted at 2.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder.
        if(devices.size() == 0) return 1;
        else return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(devices.isEmpty()) return 1;
        else return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(devices.isEmpty()) {
            ErrorViewHolder errorHolder = (ErrorViewHolder) holder;
            errorHolder.bindItem(null, false);
        }

        // When the list is empty the holder is an ErrorViewHolder, so this check skips the device
        // binding that would index into an empty list.
        if(holder instanceof DeviceScanner) {
            DeviceScanner scanner = (DeviceScanner) holder;
            scanner.bindItem(devices.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if(viewType == 2) {
            ItemDeviceBinding binding = ItemDeviceBinding.inflate(inflater, parent, false);
            return new DeviceScanner(binding, listener);
        }else{
            ItemSensorUnknownBinding binding = ItemSensorUnknownBinding.inflate(inflater, parent, false);
            return new ErrorViewHolder(binding);
        }
    }
}
