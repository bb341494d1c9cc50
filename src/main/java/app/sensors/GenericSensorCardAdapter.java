/*
 * Builds a card per sensor for a list whose items and multimode flag live in SensorBaseAdapter.
 * getItemViewType maps each GenericSensor to one of seven card kinds from its unsupported flag,
 * its type code and its name length, and onCreateViewHolder inflates the matching layout binding
 * and wraps it in the matching holder, using ErrorViewHolder for any other view type. Each
 * holder's bind(Keyed, boolean) casts the item and forwards to its GenericSensor overload, which
 * writes the title as index and model name and shows the sensor name, copied to the clipboard on
 * tap. All cards but the power card put a no-data text in place of readings for faulty sensors,
 * and all but the power and address cards fold a details section open and shut when the card or
 * its arrow is tapped.
 */
package app.sensors;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSensorAddressBinding;
import app.binding.ItemSensorChannelBinding;
import app.binding.ItemSensorLevelBinding;
import app.binding.ItemSensorPowerBinding;
import app.binding.ItemSensorSwitchBinding;
import app.binding.ItemSensorThermoBinding;
import app.binding.ItemSensorVoltageBinding;

import device.sensor.GenericSensor;
import device.sensor.Keyed;

import util.TextFormat;

import common.ErrorViewHolder;
import common.SensorBaseAdapter;
import common.SensorBaseViewHolder;

import layouts.ItemSensorUnknownBinding;

import team.rapo.configurator.R;

public class GenericSensorCardAdapter extends SensorBaseAdapter {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct, and an id without a case there falls to the ErrorViewHolder default.
     */
    public static final int VOLTAGE_SENSOR = 3;
    public static final int ADDRESS_SENSOR = 2;
    public static final int POWER_SENSOR = 1;
    public static final int THERMOSTAT_SENSOR = 4;
    public static final int SWITCH_SENSOR = 5;
    public static final int LEVEL_SENSOR = 6;
    public static final int CHANNEL_SENSOR = 7;

    public GenericSensorCardAdapter(boolean multimode) {
        super(multimode);
    }

    @Override
    public SensorBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every case below assigns the holder, the default included, so the return is never null.
        SensorBaseViewHolder holder;

        switch (viewType){
            case POWER_SENSOR:
                // The power card is built on ItemSensorVoltageBinding and the voltage card on
                // ItemSensorPowerBinding; each holder's constructor takes exactly that binding
                // type, so a pair can only change together.
                ItemSensorVoltageBinding holder1 = ItemSensorVoltageBinding.inflate(inflater, parent, false);
                holder = new PowerCardHolder(holder1);
                break;

            case ADDRESS_SENSOR:
                ItemSensorAddressBinding holder2 = ItemSensorAddressBinding.inflate(inflater, parent, false);
                holder = new AddressCardHolder(holder2);
                break;

            case VOLTAGE_SENSOR:
                ItemSensorPowerBinding holder3 = ItemSensorPowerBinding.inflate(inflater, parent, false);
                holder = new VoltageCardHolder(holder3);
                break;

            case THERMOSTAT_SENSOR:
                ItemSensorThermoBinding holder4 = ItemSensorThermoBinding.inflate(inflater, parent, false);
                holder = new ThermoCardHolder(holder4);
                break;

            case SWITCH_SENSOR:
                ItemSensorSwitchBinding holder5 = ItemSensorSwitchBinding.inflate(inflater, parent, false);
                holder = new SwitchCardHolder(holder5);
                break;
            
            case LEVEL_SENSOR:
                ItemSensorLevelBinding holder6 = ItemSensorLevelBinding.inflate(inflater, parent, false);
                holder = new LevelCardHolder(holder6);
                break;
            
            case CHANNEL_SENSOR:
                ItemSensorChannelBinding holder7 = ItemSensorChannelBinding.inflate(inflater, parent, false);
                holder = new ChannelCardHolder(holder7);
                break;

            // Catches -1, which getItemViewType returns for an empty list or
            // RecyclerView.NO_POSITION, as well as any id without a case.
            default:
                ItemSensorUnknownBinding holder_default = ItemSensorUnknownBinding.inflate(inflater, parent, false);
                holder = new ErrorViewHolder(holder_default);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Checking NO_POSITION here keeps items.get from being called with it; the -1 result
        // routes to the ErrorViewHolder default.
        if(items.isEmpty() || position == RecyclerView.NO_POSITION) {
            return -1;
        }else{
            // Every item is expected to be a GenericSensor; anything else fails here with
            // ClassCastException.
            GenericSensor sensor = (GenericSensor) items.get(position);

            // Checks run in order and the first match wins: the unsupported flag beats any type
            // code, then the four exact type codes, and only the rest reach the name-length test.
            // For example an unsupported type-64 sensor gets the power card, a supported type-64
            // sensor the switch card, a type-4 sensor named "A1B2" the voltage card and one named
            // "A1B" the address card.
            if(sensor.isUnsupported()) return POWER_SENSOR;
            else if(sensor.getType() == 32)
                return THERMOSTAT_SENSOR;
            else if(sensor.getType() == 64)
                return SWITCH_SENSOR;
            else if(sensor.getType() == 128)
                return LEVEL_SENSOR;
            else if(sensor.getType() == 512)
                return CHANNEL_SENSOR;
            else if(sensor.getName().length() > 3) return  VOLTAGE_SENSOR;
            else return ADDRESS_SENSOR;
        }
    }

    /**
     * Card for sensors flagged unsupported: no faulty check and no details section, only title,
     * formatted name, signal and interval.
     */
    public static class PowerCardHolder extends SensorBaseViewHolder {

        private final ItemSensorVoltageBinding binding;
        private final ClipboardManager clipboard;

        public PowerCardHolder(ItemSensorVoltageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        /**
         * Copies the on-screen, TextFormat-formatted name rather than the raw getName() value, and
         * echoes it in the toast.
         */
        private void copyValue(View v) {
            String address = binding.addressText.getText().toString();
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied answer", address));
            Toast.makeText(context, String.format("%s %s", address, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void bind(Keyed item, boolean multimode) {
            GenericSensor sensor = (GenericSensor) item;
            bind(sensor, multimode);
        }

        protected void bind(@NonNull GenericSensor item, boolean multimode) {
            binding.titleText.setText(String.format("%s: %s", item.getIndex(), item.getModelName()));

            binding.addressText.setText(TextFormat.format(item.getName()));
            // The listener is set again on each bind; since copyValue reads the view rather than a
            // captured item, a recycled card copies its current text.
            binding.addressText.setOnClickListener(this::copyValue);

            // The signal field shows getRevision() followed by the dBm unit string.
            binding.signalText.setText(String.format("%s %s", item.getRevision(), getString(R.string.dbm)));
            // A limited sensor with limit 30 reads "30 " plus the seconds string; otherwise the
            // field shows the literal N/A, which is not a string resource.
            String interval = item.isLimited() ? String.format("%s %s", item.getLimit(), getString(R.string.units_seconds)) : "N/A";
            binding.intervalText.setText(interval);
        }
    }

    /**
     * Card for sensors that pass no earlier test and have a name of three characters or fewer; it
     * has no signal, interval or details section.
     */
    public static class AddressCardHolder extends SensorBaseViewHolder {

        private final ItemSensorAddressBinding binding;
        private final ClipboardManager clipboard;

        public AddressCardHolder(ItemSensorAddressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        /**
         * Copies the raw getName(). The other cards copy the formatted on-screen text instead.
         */
        private void copyAddress(GenericSensor sensor, View v) {
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied answer", sensor.getName()));
            Toast.makeText(context, String.format("%s %s", sensor.getName(), getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void bind(Keyed item, boolean multimode) {
            GenericSensor sensor = (GenericSensor) item;
            bind(sensor, multimode);
        }

        protected void bind(@NonNull GenericSensor item, boolean multimode) {
            binding.titleText.setText(String.format("%s: %s", item.getIndex(), item.getModelName()));
            // The view text carries the caption before the name, which is why copying goes through
            // the item rather than through the view.
            binding.addressText.setText(String.format("%s %s",binding.getRoot().getContext().getString(R.string.sensor_card_address_caption), item.getName()));
            // The lambda captures this item and rebinding replaces the listener, so a recycled
            // card copies the sensor it now shows.
            binding.addressText.setOnClickListener(view -> copyAddress(item, view));

            // Faulty sensors get the no-data text in both reading fields; the name and its copy
            // handler stay active.
            if(item.isFaulty()) {
                binding.categoryText.setText(R.string.no_data_text);
                binding.temperatureText.setText(R.string.no_data_text);
            }else {
                binding.categoryText.setText(String.format("%s %s", item.getCategory(), getString(R.string.units)));
                binding.temperatureText.setText(String.format("%s \u00b0\u0421", item.getReading()));
            }
        }
    }

    /**
     * Card for supported sensors with names longer than three characters and none of the four
     * dedicated type codes, type code 4 included, for which the voltage field and caption read
     * differently.
     */
    public static class VoltageCardHolder extends SensorBaseViewHolder {

        private final ItemSensorPowerBinding binding;
        private final ClipboardManager clipboard;

        public VoltageCardHolder(ItemSensorPowerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        private void copyValue(View v) {
            String voltage = binding.addressText.getText().toString();
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied answer", voltage));
            Toast.makeText(context, String.format("%s %s", voltage, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        private void toggleDetails(View v) {
            int visibility = binding.detailsLayout.getVisibility();
            // True means the section is about to open: only GONE opens it, while VISIBLE or
            // INVISIBLE closes it to GONE, and the arrow points up while it is open.
            boolean visible = visibility == View.GONE;

            binding.expandIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, visible ?
                    R.drawable.ic_arrow_up : R.drawable.ic_arrow_down));

            binding.detailsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void bind(Keyed item, boolean multimode) {
            GenericSensor sensor = (GenericSensor) item;
            bind(sensor, multimode);
        }

        protected void bind(@NonNull GenericSensor item, boolean multimode) {
            binding.titleText.setText(String.format("%s: %s", item.getIndex(), item.getModelName()));

            binding.addressText.setText(TextFormat.format(item.getName()));
            binding.addressText.setOnClickListener(this::copyValue);

            // само показание
            if(item.isFaulty()) {
                binding.categoryText.setText(R.string.no_data_text);
                binding.temperatureText.setText(R.string.no_data_text);
                binding.signalText.setText(R.string.no_data_text);
                binding.voltageText.setText(R.string.no_data_text);
            }else {
                binding.categoryText.setText(String.format("%s %s", item.getCategory(), getString(R.string.units)));
                binding.temperatureText.setText(String.format("%s \u00b0\u0421", item.getReading()));
                binding.signalText.setText(String.format("%s %s", item.getRevision(), getString(R.string.dbm)));
                // Type 4 shows the raw value after two spaces with no unit; other types append the
                // volt string, so 3.3 becomes "3.3 " plus that string.
                binding.voltageText.setText((item.getType() == 4) ?
                        String.format("  %s", item.getVoltage()) : String.format("%s %s", item.getVoltage(), getString(R.string.volt)));
            }


            // Set outside the faulty branch, so the caption follows the type even when the value
            // reads no data; type 4 gets the error_mask caption to match its unit-less value.
            binding.voltageCaption.setText(getString(item.getType() == 4 ? R.string.error_mask : R.string.sensor_card_voltage_caption));
            String interval = item.isLimited() ? String.format("%s %s", item.getLimit(), getString(R.string.units_seconds)) : "N/A";
            binding.intervalText.setText(interval);

            // One listener instance serves both the arrow and the whole card, and it is reattached
            // on each bind.
            View.OnClickListener listener = this::toggleDetails;
            binding.expandIcon.setOnClickListener(listener);
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * Thermostat card for type code 32; beyond the voltage card's fields it adds a level shown
     * with a degree mark and the raw flags number.
     */
    public static class ThermoCardHolder extends SensorBaseViewHolder {

        private final ItemSensorThermoBinding binding;
        private final ClipboardManager clipboard;

        public ThermoCardHolder(ItemSensorThermoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        private void copyValue(View v) {
            String address = binding.addressText.getText().toString();
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied answer", address));
            Toast.makeText(context, String.format("%s %s", address, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        private void toggleDetails(View v) {
            int visibility = binding.detailsLayout.getVisibility();
            boolean visible = visibility == View.GONE;

            binding.expandIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, visible ?
                    R.drawable.ic_arrow_up : R.drawable.ic_arrow_down));
            binding.detailsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void bind(Keyed item, boolean multimode) {
            GenericSensor sensor = (GenericSensor) item;
            bind(sensor, multimode);
        }

        protected void bind(@NonNull GenericSensor item, boolean multimode) {
            binding.titleText.setText(String.format("%s: %s", item.getIndex(), item.getModelName()));

            binding.addressText.setText(TextFormat.format(item.getName()));
            binding.addressText.setOnClickListener(this::copyValue);

            // само показание
            if(item.isFaulty()) {
                binding.levelText.setText(R.string.no_data_text);
                binding.categoryText.setText(R.string.no_data_text);
                binding.temperatureText.setText(R.string.no_data_text);
                binding.flagsText.setText(R.string.no_data_text);
                binding.signalText.setText(R.string.no_data_text);
                binding.voltageText.setText(R.string.no_data_text);
            }else {
                binding.levelText.setText(String.format("%s\u00b0", item.getLevel()));
                binding.categoryText.setText(String.format("%s %s", item.getCategory(), getString(R.string.units)));
                binding.temperatureText.setText(String.format("%s \u00b0\u0421", item.getReading()));

                // Flags are printed as the plain decimal value of getFlags().
                binding.flagsText.setText(String.valueOf(item.getFlags()));
                binding.signalText.setText(String.format("%s %s", item.getRevision(), getString(R.string.dbm)));
                binding.voltageText.setText((item.getType() == 4) ?
                        String.format("  %s", item.getVoltage()) : String.format("%s %s", item.getVoltage(), getString(R.string.volt)));
            }

            String interval = item.isLimited() ? String.format("%s %s", item.getLimit(), getString(R.string.units_seconds)) : "N/A";
            binding.intervalText.setText(interval);

            View.OnClickListener listener = this::toggleDetails;
            binding.expandIcon.setOnClickListener(listener);
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * Switch card for type code 64, with three indicator views for single bits of the sensor's
     * state.
     */
    public static class SwitchCardHolder extends SensorBaseViewHolder {

        private final ItemSensorSwitchBinding binding;
        private final ClipboardManager clipboard;

        public SwitchCardHolder(ItemSensorSwitchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        private void copyValue(View v) {
            String address = binding.addressText.getText().toString();
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied answer", address));
            Toast.makeText(context, String.format("%s %s", address, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        private void toggleDetails(View v) {
            int visibility = binding.detailsLayout.getVisibility();
            boolean visible = visibility == View.GONE;

            binding.expandIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, visible ?
                    R.drawable.ic_arrow_up : R.drawable.ic_arrow_down));
            binding.detailsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void bind(Keyed item, boolean multimode) {
            GenericSensor sensor = (GenericSensor) item;
            bind(sensor, multimode);
        }

        protected void bind(@NonNull GenericSensor item, boolean multimode) {
            binding.titleText.setText(String.format("%s: %s", item.getIndex(), item.getModelName()));

            binding.addressText.setText(TextFormat.format(item.getName()));
            binding.addressText.setOnClickListener(this::copyValue);

            // Set before the faulty branch, so the indicators are hidden for faulty sensors and
            // shown again when a recycled card binds a working one.
            binding.bit3Indicator.setVisibility(item.isFaulty() ? View.GONE : View.VISIBLE);
            binding.bit0Indicator.setVisibility(item.isFaulty() ? View.GONE : View.VISIBLE);
            binding.bit2Indicator.setVisibility(item.isFaulty() ? View.GONE : View.VISIBLE);
            // само показание
            if(item.isFaulty()) {
                binding.signalText.setText(R.string.no_data_text);
                binding.voltageText.setText(R.string.no_data_text);
            }else {
                // выбор переключателя
                binding.bit3Indicator.setEnabled(item.isBit3Set());
                // The sense differs here: the bit-0 indicator is enabled when bit 0 is clear, the
                // other two when their bit is set.
                binding.bit0Indicator.setEnabled(item.isBit0Clear());
                binding.bit2Indicator.setEnabled(item.isBit2Set());

                binding.signalText.setText(String.format("%s %s", item.getRevision(), getString(R.string.dbm)));
                // The percent sign is passed as an argument rather than written into the format,
                // so String.format does not read it as a conversion; 87 becomes "87 %".
                binding.voltageText.setText(String.format("%s %s", item.getVoltage(), "%"));
            }

            String interval = item.isLimited() ? String.format("%s %s", item.getLimit(), getString(R.string.units_seconds)) : "N/A";
            binding.intervalText.setText(interval);

            View.OnClickListener listener = this::toggleDetails;
            binding.expandIcon.setOnClickListener(listener);
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * Level card for type code 128, showing level, low and high values, each with a degree mark,
     * plus a status indicator.
     */
    public static class LevelCardHolder extends SensorBaseViewHolder {

        private final ItemSensorLevelBinding binding;
        private final ClipboardManager clipboard;

        public LevelCardHolder(ItemSensorLevelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        private void copyValue(View v) {
            String address = binding.addressText.getText().toString();
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied answer", address));
            Toast.makeText(context, String.format("%s %s", address, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        private void toggleDetails(View v) {
            int visibility = binding.detailsLayout.getVisibility();
            boolean visible = visibility == View.GONE;

            binding.expandIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, visible ?
                    R.drawable.ic_arrow_up : R.drawable.ic_arrow_down));
            binding.detailsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void bind(Keyed item, boolean multimode) {
            GenericSensor sensor = (GenericSensor) item;
            bind(sensor, multimode);
        }

        protected void bind(@NonNull GenericSensor item, boolean multimode) {
            binding.titleText.setText(String.format("%s: %s", item.getIndex(), item.getModelName()));

            binding.addressText.setText(TextFormat.format(item.getName()));
            binding.addressText.setOnClickListener(this::copyValue);
            // Hidden for faulty sensors; otherwise it takes the details section's visibility at
            // bind time, and toggleDetails does not change it afterwards.
            binding.statusIndicator.setVisibility(item.isFaulty() ? View.GONE : binding.detailsLayout.getVisibility());

            // само показание
            if(item.isFaulty()) {
                binding.categoryText.setText(R.string.no_data_text);
                binding.levelText.setText(R.string.no_data_text);
                binding.lowText.setText(R.string.no_data_text);
                binding.highText.setText(R.string.no_data_text);
                binding.signalText.setText(R.string.no_data_text);
                binding.voltageText.setText(R.string.no_data_text);
            }else {
                // Unlike the other cards, the category here carries no units string.
                binding.categoryText.setText(String.valueOf(item.getCategory()));
                binding.levelText.setText(String.format("%s\u00b0", item.getLevel()));
                binding.lowText.setText(String.format("%s\u00b0", item.getLowValue()));
                binding.highText.setText(String.format("%s\u00b0", item.getHighValue()));
                // Updated only for working sensors; a faulty one keeps the earlier enabled state,
                // which does not show because the indicator is hidden.
                binding.statusIndicator.setEnabled(item.isStatusOne());

                binding.signalText.setText(String.format("%s %s", item.getRevision(), getString(R.string.dbm)));
                // Always suffixed with the volt string here, with no type-4 variant.
                binding.voltageText.setText(String.format("%s %s", item.getVoltage(), getString(R.string.volt)));
            }

            String interval = item.isLimited() ? String.format("%s %s", item.getLimit(), getString(R.string.units_seconds)) : "N/A";
            binding.intervalText.setText(interval);

            View.OnClickListener listener = this::toggleDetails;
            binding.expandIcon.setOnClickListener(listener);
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * Channel card for type code 512; it packs level, low and high into one text field.
     */
    public static class ChannelCardHolder extends SensorBaseViewHolder {

        private final ItemSensorChannelBinding binding;
        private final ClipboardManager clipboard;

        public ChannelCardHolder(ItemSensorChannelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        private void copyValue(View v) {
            String address = binding.addressText.getText().toString();
            clipboard.setPrimaryClip(ClipData.newPlainText("Copied answer", address));
            Toast.makeText(context, String.format("%s %s", address, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        private void toggleDetails(View v) {
            int visibility = binding.detailsLayout.getVisibility();
            boolean visible = visibility == View.GONE;

            binding.expandIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, visible ?
                    R.drawable.ic_arrow_up : R.drawable.ic_arrow_down));
            binding.detailsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void bind(Keyed item, boolean multimode) {
            GenericSensor sensor = (GenericSensor) item;
            bind(sensor, multimode);
        }

        protected void bind(@NonNull GenericSensor item, boolean multimode) {
            binding.titleText.setText(String.format("%s: %s", item.getIndex(), item.getModelName()));

            binding.addressText.setText(TextFormat.format(item.getName()));
            binding.addressText.setOnClickListener(this::copyValue);

            // само показание
            if(item.isFaulty()) {
                binding.categoryText.setText(R.string.no_data_text);
                binding.temperatureText.setText(R.string.no_data_text);
                binding.levelsText.setText(R.string.no_data_text);
                binding.signalText.setText(R.string.no_data_text);
                binding.voltageText.setText(R.string.no_data_text);
            }else {
                binding.categoryText.setText(String.format("%s %s", item.getCategory(), getString(R.string.units)));
                binding.temperatureText.setText(String.format("%s \u00b0\u0421", item.getReading()));
                // Joined in the order level, low, high: values 5, 1 and 9 read "5, 1, 9".
                binding.levelsText.setText(String.format("%s, %s, %s", item.getLevel(), item.getLowValue(), item.getHighValue()));
                binding.signalText.setText(String.format("%s %s", item.getRevision(), getString(R.string.dbm)));
                binding.voltageText.setText((item.getType() == 4) ?
                        String.format("  %s", item.getVoltage()) : String.format("%s %s", item.getVoltage(), getString(R.string.volt)));
            }

            // As on the voltage card, the caption is set outside the faulty branch and switches to
            // error_mask for type code 4.
            binding.voltageCaption.setText(getString(item.getType() == 4 ? R.string.error_mask : R.string.sensor_card_voltage_caption));
            String interval = item.isLimited() ? String.format("%s %s", item.getLimit(), getString(R.string.units_seconds)) : "N/A";
            binding.intervalText.setText(interval);

            View.OnClickListener listener = this::toggleDetails;
            binding.expandIcon.setOnClickListener(listener);
            binding.getRoot().setOnClickListener(listener);
        }
    }
}
