package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import app.binding.ItemDeviceBinding;

/**
 * Row of the scan list: a found Bluetooth device with its name and address. A tap on the row hands
 * the device to the selection listener, if that listener still exists.
 */
public class DeviceScanner extends RecyclerView.ViewHolder {

    public interface DeviceSelectionListener {
        void onDeviceClicked(@NonNull BluetoothDevice device);
    }

    private final ItemDeviceBinding binding;
    private final WeakReference<DeviceSelectionListener> listener;

    public DeviceScanner(ItemDeviceBinding binding, WeakReference<DeviceSelectionListener> listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
    }

    // Devices reach this list only from discovery, which already needed the Bluetooth permissions.
    @SuppressLint("MissingPermission")
    public void bindItem(BluetoothDevice device) {
        binding.nameText.setText(device.getName());
        binding.addressText.setText(device.getAddress());
        binding.getRoot().setOnClickListener(v -> {
            DeviceSelectionListener selectionListener = listener.get();
            if (selectionListener != null) {
                selectionListener.onDeviceClicked(device);
            }
        });
    }
}
