/*
 * Lists KeyedDevice items as phone-number rows, each showing a cell index and a number. Tapping a
 * row copies the shown number text to the clipboard and confirms with a toast. getItemViewType
 * returns 1 for a real row, and -1 when the list is empty or the position is NO_POSITION.
 * onCreateViewHolder turns 1 into a PhoneViewHolder and any other value into an ErrorViewHolder.
 * bind casts each Keyed item to KeyedDevice, so the items must be of that type.
 */
package app.sensors;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import common.ErrorViewHolder;
import common.SensorBaseAdapter;
import common.SensorBaseViewHolder;

import java.util.Locale;

import layouts.ItemSensorUnknownBinding;
import layouts.PhoneNumberItemBinding;

import device.sensor.Keyed;
import device.sensor.KeyedDevice;

import team.rapo.configurator.R;

public class PhoneAdapter extends SensorBaseAdapter {

    public static class PhoneViewHolder extends SensorBaseViewHolder {
        private final PhoneNumberItemBinding binding;
        /**
         * "clipboard" is the value of Context.CLIPBOARD_SERVICE. The manager is looked up once per
         * holder and reused on every tap.
         */
        private final ClipboardManager clipboardManager;

        public PhoneViewHolder(PhoneNumberItemBinding phoneNumberItemBinding) {
            super(phoneNumberItemBinding.getRoot());
            this.binding = phoneNumberItemBinding;
            this.clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");
        }

        private void copyToClipboard(View view) {
            // Copies the displayed text, which includes the phone_num caption before the number, not
            // the number alone.
            String charSequence = this.binding.phoneNumber.getText().toString();
            this.clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied answer", charSequence));
            Context context = this.context;
            // The toast shows the copied text followed by the copied string, for example
            // "<phone_num> 12345 <copied>".
            Toast.makeText(context, String.format("%s %s", charSequence, context.getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        @Override // common.SensorBaseViewHolder
        protected void bind(Keyed keyed, boolean detailed) {
            bindDevice((KeyedDevice) keyed, detailed);
        }

        protected void bindDevice(KeyedDevice keyedDevice, boolean detailed) {
            // The default locale is passed, so %d writes digits in the device's numbering system.
            // Index 3 becomes "<cell_number> 3".
            this.binding.cellNumber.setText(String.format(Locale.getDefault(), "%s %d", this.context.getString(R.string.cell_number), Integer.valueOf(keyedDevice.getIndex())));
            this.binding.phoneNumber.setText(String.format(Locale.getDefault(), "%s %s", this.context.getString(R.string.phone_num), keyedDevice.getName()));
            // The listener is set again on every bind. copyToClipboard reads the text at tap time,
            // so a recycled row always copies the number it currently shows.
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    PhoneAdapter.PhoneViewHolder.this.copyToClipboard(view);
                }
            });
        }
    }

    /**
     * detailed is handed to SensorBaseAdapter; bindDevice itself ignores it.
     */
    public PhoneAdapter(boolean detailed) {
        super(detailed);
    }

    @Override // common.SensorBaseAdapter
    public int getItemViewType(int position) {
        return (this.items.isEmpty() || position == RecyclerView.NO_POSITION) ? -1 : 1;
    }

    @Override // common.SensorBaseAdapter
    public SensorBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Any view type other than 1, including -1, produces the unknown-sensor error row.
        return viewType != 1 ? new ErrorViewHolder(ItemSensorUnknownBinding.inflate(from, viewGroup, false)) : new PhoneViewHolder(PhoneNumberItemBinding.inflate(from, viewGroup, false));
    }
}
