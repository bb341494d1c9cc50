/*
 * Displays Adm3xSensor items in four row layouts chosen per item, plus an error row.
 * getItemViewType maps each sensor to a type code, onCreateViewHolder maps that code to a holder
 * and binding, and each holder's bind casts the item to Adm3xSensor and fills in its own views.
 * Every holder shows a header of the form "index: model", a formatted address that copies itself
 * on tap, a signal value from getRevision with the dbm unit, and a time limit that falls back to
 * "N/A". The Compact and Full rows also open and close a properties group on tap. The Bool,
 * Compact and Full rows show no_data_text in place of readings when isSentinelValue is true.
 */
package app.sensors;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.Adm31InfoBinding;
import app.binding.Adm32InfoBinding;
import binding.Adm33InfoBinding;
import app.binding.Adm34InfoBinding;

import common.ErrorViewHolder;
import common.SensorBaseAdapter;
import common.SensorBaseViewHolder;

import util.TextFormat;

import java.util.Locale;

import layouts.ItemSensorUnknownBinding;

import device.sensor.Adm3xSensor;
import device.sensor.Keyed;

import team.rapo.configurator.R;

public class SensorDetailAdapter extends SensorBaseAdapter {

    /**
     * Row for view type 4, bound to Adm34InfoBinding. It shows an alarm yes/no, the signal value
     * and the time limit.
     */
    public static class BoolViewHolder extends SensorBaseViewHolder {
        private final Adm34InfoBinding binding;
        private final ClipboardManager clipboardManager;

        public BoolViewHolder(Adm34InfoBinding adm34InfoBinding) {
            super(adm34InfoBinding.getRoot());
            this.binding = adm34InfoBinding;
            // "clipboard" is Context.CLIPBOARD_SERVICE. The manager is looked up once per holder.
            this.clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");
        }

        /**
         * Copies the address as TextFormat.formatAddress rendered it, not the raw key.
         */
        private void copyToClipboard(View view) {
            String charSequence = this.binding.macAddress.getText().toString();
            this.clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied answer", charSequence));
            Toast.makeText(this.context, String.format("%s %s", charSequence, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        @Override // common.SensorBaseViewHolder
        protected void bind(Keyed keyed, boolean detailed) {
            bindSensor((Adm3xSensor) keyed, detailed);
        }

        /**
         * detailed is not used by this layout.
         */
        protected void bindSensor(Adm3xSensor adm3xSensor, boolean detailed) {
            // Index 2 produces "2: " followed by getAdmModel().
            this.binding.header.setText(String.format("%s: %s", Integer.valueOf(adm3xSensor.getIndex()), adm3xSensor.getAdmModel()));
            this.binding.macAddress.setText(TextFormat.formatAddress(adm3xSensor.getKey()));
            this.binding.macAddress.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    SensorDetailAdapter.BoolViewHolder.this.copyToClipboard(view);
                }
            });
            // The limit text is built before the sentinel check and applied after it, so it
            // appears even when the readings are unavailable. A limit of 30 gives "30
            // <units_seconds>".
            String format = adm3xSensor.isLimited() ? String.format("%s %s", Integer.valueOf(adm3xSensor.getLimit()), getString(R.string.units_seconds)) : "N/A";
            if (adm3xSensor.isSentinelValue()) {
                // Only the text is set here; the size and colour are left as they were.
                this.binding.alarmValue.setText(R.string.no_data_text);
                this.binding.rssiValue.setText(R.string.no_data_text);
            } else {
                this.binding.alarmValue.setText(getString(adm3xSensor.isFlagged() ? R.string.yes : R.string.no));
                // A flagged alarm is shown at 20sp in red; otherwise it is 14sp in green.
                this.binding.alarmValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, adm3xSensor.isFlagged() ? 20.0f : 14.0f);
                this.binding.alarmValue.setTextColor(adm3xSensor.isFlagged() ? Color.RED : Color.GREEN);
                // A revision value of 5 shows as "5 <dbm>".
                this.binding.rssiValue.setText(String.format("%s %s", Integer.valueOf(adm3xSensor.getRevision()), getString(R.string.dbm)));
            }
            this.binding.timeValue.setText(format);
        }
    }

    /**
     * Row for view type 2, bound to Adm32InfoBinding. It shows the angle, signal, firmware and
     * voltage inside a properties group that can be collapsed.
     */
    public static class CompactViewHolder extends SensorBaseViewHolder {
        private final Adm32InfoBinding binding;
        private final ClipboardManager clipboardManager;

        public CompactViewHolder(Adm32InfoBinding adm32InfoBinding) {
            super(adm32InfoBinding.getRoot());
            this.binding = adm32InfoBinding;
            this.clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");
        }

        private void copyToClipboard(View view) {
            String charSequence = this.binding.macAddress.getText().toString();
            this.clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied answer", charSequence));
            Toast.makeText(this.context, String.format("%s %s", charSequence, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        /**
         * The expanded state exists only as the group's visibility. bind never resets it, so a
         * recycled row keeps whatever state it had last.
         */
        private void toggleDetails(View view) {
            // A collapsed group expands, and the arrow points up while expanded.
            boolean expand = this.binding.propertiesGroup.getVisibility() == View.GONE;
            this.binding.propertiesIcon.setImageDrawable(ContextCompat.getDrawable(this.context, expand ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down));
            this.binding.propertiesGroup.setVisibility(expand ? View.VISIBLE : View.GONE);
        }

        @Override // common.SensorBaseViewHolder
        protected void bind(Keyed keyed, boolean detailed) {
            bindSensor((Adm3xSensor) keyed, detailed);
        }

        protected void bindSensor(Adm3xSensor adm3xSensor, boolean detailed) {
            this.binding.header.setText(String.format("%s: %s", Integer.valueOf(adm3xSensor.getIndex()), adm3xSensor.getAdmModel()));
            this.binding.macAddress.setText(TextFormat.formatAddress(adm3xSensor.getKey()));
            this.binding.macAddress.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    SensorDetailAdapter.CompactViewHolder.this.copyToClipboard(view);
                }
            });
            String format = adm3xSensor.isLimited() ? String.format("%s %s", Integer.valueOf(adm3xSensor.getLimit()), getString(R.string.units_seconds)) : "N/A";
            if (adm3xSensor.isSentinelValue()) {
                this.binding.angleValue.setText(R.string.no_data_text);
                this.binding.rssiValue.setText(R.string.no_data_text);
                this.binding.firmwareValue.setText(R.string.no_data_text);
                this.binding.voltageValue.setText(R.string.no_data_text);
            } else {
                // When status bit 7 is set, the angle is replaced by error_title; otherwise 45
                // shows as "45°".
                this.binding.angleValue.setText(adm3xSensor.isStatusBit7() ? getString(R.string.error_title) : String.format("%s\u00b0", Integer.valueOf(adm3xSensor.getAngle())));
                this.binding.rssiValue.setText(String.format("%s %s", Integer.valueOf(adm3xSensor.getRevision()), getString(R.string.dbm)));
                // Locale.ENGLISH keeps the hex digits ASCII. %02X pads to at least two upper-case
                // digits, so 10 gives "0x0A" and 256 gives "0x100".
                this.binding.firmwareValue.setText(String.format(Locale.ENGLISH, "0x%02X", Integer.valueOf(adm3xSensor.getVersionNumber())));
                // The float prints as Float.toString, so 3.6 gives "3.6 <volt>".
                this.binding.voltageValue.setText(String.format("%s %s", Float.valueOf(adm3xSensor.getVoltage()), getString(R.string.volt)));
            }
            this.binding.timeValue.setText(format);
            // One listener serves both the icon and the root, so tapping either one toggles the
            // group. macAddress has its own click listener, so taps on it copy the address
            // instead.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    SensorDetailAdapter.CompactViewHolder.this.toggleDetails(view);
                }
            };
            this.binding.propertiesIcon.setOnClickListener(onClickListener);
            this.binding.getRoot().setOnClickListener(onClickListener);
        }
    }

    /**
     * Row for view type 1, bound to Adm31InfoBinding. It shows temperature, light, humidity,
     * signal, status, firmware and voltage in a collapsible properties group.
     */
    public static class FullViewHolder extends SensorBaseViewHolder {
        private final Adm31InfoBinding binding;
        private final ClipboardManager clipboardManager;

        public FullViewHolder(Adm31InfoBinding adm31InfoBinding) {
            super(adm31InfoBinding.getRoot());
            this.binding = adm31InfoBinding;
            this.clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");
        }

        private void copyToClipboard(View view) {
            String charSequence = this.binding.macValue.getText().toString();
            this.clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied answer", charSequence));
            Toast.makeText(this.context, String.format("%s %s", charSequence, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        private void toggleDetails(View view) {
            boolean expand = this.binding.propertiesGroup.getVisibility() == View.GONE;
            this.binding.propertiesIcon.setImageDrawable(ContextCompat.getDrawable(this.context, expand ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down));
            this.binding.propertiesGroup.setVisibility(expand ? View.VISIBLE : View.GONE);
        }

        @Override // common.SensorBaseViewHolder
        protected void bind(Keyed keyed, boolean detailed) {
            bindSensor((Adm3xSensor) keyed, detailed);
        }

        protected void bindSensor(Adm3xSensor adm3xSensor, boolean detailed) {
            // Locale.ENGLISH keeps the index in ASCII digits whatever the device locale is.
            this.binding.header.setText(String.format(Locale.ENGLISH, "%s: %s", Integer.valueOf(adm3xSensor.getIndex()), adm3xSensor.getAdmModel()));
            this.binding.macValue.setText(TextFormat.formatAddress(adm3xSensor.getKey()));
            this.binding.macValue.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    SensorDetailAdapter.FullViewHolder.this.copyToClipboard(view);
                }
            });
            // Visibility is set both ways on each bind because rows are recycled. It is set before
            // the sentinel branch, which still writes text into the value even while it is hidden.
            this.binding.humidityTitle.setVisibility(adm3xSensor.isSpecialMode() ? View.GONE : View.VISIBLE);
            this.binding.humidityValue.setVisibility(adm3xSensor.isSpecialMode() ? View.GONE : View.VISIBLE);
            if (adm3xSensor.isSentinelValue()) {
                this.binding.temperatureValue.setText(R.string.no_data_text);
                this.binding.lightValue.setText(R.string.no_data_text);
                this.binding.humidityValue.setText(R.string.no_data_text);
                this.binding.rssiValue.setText(R.string.no_data_text);
                this.binding.statusValue.setText(R.string.no_data_text);
                this.binding.firmwareValue.setText(R.string.no_data_text);
                this.binding.voltageValue.setText(R.string.no_data_text);
            } else {
                // When status bit 6 is set, the temperature shows error_title. Locale.ENGLISH with
                // %s gives output like "23.5" followed by the degree unit.
                this.binding.temperatureValue.setText(adm3xSensor.isStatusBit6() ? getString(R.string.error_title) : String.format(Locale.ENGLISH, "%s \u00b0\u0421", Float.valueOf(adm3xSensor.getTemperature())));
                // Light uses status bit 7 for its error case; 120.5 shows as "120.5 <units_lux>".
                this.binding.lightValue.setText(adm3xSensor.isStatusBit7() ? getString(R.string.error_title) : String.format(Locale.ENGLISH, "%s %s", Float.valueOf(adm3xSensor.getIllumination()), getString(R.string.units_lux)));
                // %% prints a literal percent sign, so 45 becomes "45 %".
                this.binding.humidityValue.setText(String.format(Locale.ENGLISH, "%d %%", Integer.valueOf(adm3xSensor.getHumidity())));
                this.binding.rssiValue.setText(String.format("%s %s", Integer.valueOf(adm3xSensor.getRevision()), getString(R.string.dbm)));
                this.binding.statusValue.setText(String.valueOf(adm3xSensor.getStatusBit0()));
                this.binding.firmwareValue.setText(String.format(Locale.ENGLISH, "0x%02X", Integer.valueOf(adm3xSensor.getVersionNumber())));
                this.binding.voltageValue.setText(String.format("%s %s", Float.valueOf(adm3xSensor.getVoltage()), getString(R.string.volt)));
            }
            // Set after the sentinel branch, which gives the same result as the other holders,
            // where the text is built first.
            String format = adm3xSensor.isLimited() ? String.format("%s %s", Integer.valueOf(adm3xSensor.getLimit()), getString(R.string.units_seconds)) : "N/A";
            this.binding.timeValue.setText(format);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    SensorDetailAdapter.FullViewHolder.this.toggleDetails(view);
                }
            };
            this.binding.propertiesIcon.setOnClickListener(onClickListener);
            this.binding.getRoot().setOnClickListener(onClickListener);
        }
    }

    /**
     * Row for view type 3, which getItemViewType gives to sensors with an unknown model. It shows
     * only the header, address, signal and time limit. It has no sentinel check, so the signal is
     * always formatted from getRevision.
     */
    public static class SimpleViewHolder extends SensorBaseViewHolder {
        private final Adm33InfoBinding binding;
        private final ClipboardManager clipboardManager;

        public SimpleViewHolder(Adm33InfoBinding adm33InfoBinding) {
            super(adm33InfoBinding.getRoot());
            this.binding = adm33InfoBinding;
            this.clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");
        }

        private void copyToClipboard(View view) {
            String charSequence = this.binding.macAddress.getText().toString();
            this.clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied answer", charSequence));
            Toast.makeText(this.context, String.format("%s %s", charSequence, getString(R.string.copied)), Toast.LENGTH_SHORT).show();
        }

        @Override // common.SensorBaseViewHolder
        protected void bind(Keyed keyed, boolean detailed) {
            bindSensor((Adm3xSensor) keyed, detailed);
        }

        protected void bindSensor(Adm3xSensor adm3xSensor, boolean detailed) {
            this.binding.header.setText(String.format(Locale.ENGLISH, "%s: %s", Integer.valueOf(adm3xSensor.getIndex()), adm3xSensor.getAdmModel()));
            this.binding.macAddress.setText(TextFormat.formatAddress(adm3xSensor.getKey()));
            this.binding.macAddress.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    SensorDetailAdapter.SimpleViewHolder.this.copyToClipboard(view);
                }
            });
            String format = adm3xSensor.isLimited() ? String.format("%s %s", Integer.valueOf(adm3xSensor.getLimit()), getString(R.string.units_seconds)) : "N/A";
            this.binding.rssiValue.setText(String.format("%s %s", Integer.valueOf(adm3xSensor.getRevision()), getString(R.string.dbm)));
            this.binding.timeValue.setText(format);
        }
    }

    /**
     * detailed goes to SensorBaseAdapter; none of the holders here read it.
     */
    public SensorDetailAdapter(boolean detailed) {
        super(detailed);
    }

    @Override // common.SensorBaseAdapter
    public int getItemViewType(int position) {
        // An empty list or no position selects the error holder.
        if (this.items.isEmpty() || position == RecyclerView.NO_POSITION) {
            return -1;
        }
        // The unknown-model check comes before getType, so it overrides whatever type the sensor
        // reports.
        if (((Adm3xSensor) this.items.get(position)).isUnknownModel()) {
            return 3;
        }
        // getType 1, 5 or 3 gives 1 (Full); 8 gives 4 (Bool); any other value, for example 2,
        // gives 2 (Compact).
        int type = ((Adm3xSensor) this.items.get(position)).getType();
        if (type != 1 && type != 5 && type != 3) {
            return type != 8 ? 2 : 4;
        }
        return 1;
    }

    @Override // common.SensorBaseAdapter
    public SensorBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // 1 maps to FullViewHolder/Adm31, 2 to CompactViewHolder/Adm32, 3 to
        // SimpleViewHolder/Adm33 and 4 to BoolViewHolder/Adm34. Any other code, such as -1, maps
        // to the unknown-sensor error row.
        return viewType != 1 ? viewType != 2 ? viewType != 3 ? viewType != 4 ? new ErrorViewHolder(ItemSensorUnknownBinding.inflate(from, viewGroup, false)) : new BoolViewHolder(Adm34InfoBinding.inflate(from, viewGroup, false)) : new SimpleViewHolder(Adm33InfoBinding.inflate(from, viewGroup, false)) : new CompactViewHolder(Adm32InfoBinding.inflate(from, viewGroup, false)) : new FullViewHolder(Adm31InfoBinding.inflate(from, viewGroup, false));
    }
}
