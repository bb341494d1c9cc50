/*
 * Shows FloatReading items as cards, each with a cell index title and a temperature line. It uses
 * the same view-type scheme as the other sensor adapters: 1 maps to a CardViewHolder, and anything
 * else (-1 for an empty list or NO_POSITION) maps to an ErrorViewHolder. The constructor always
 * passes false as detailed, and bindReading ignores that flag anyway.
 */
package app.sensors;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.OneWireInfoBinding;

import common.ErrorViewHolder;
import common.SensorBaseAdapter;
import common.SensorBaseViewHolder;

import layouts.ItemSensorUnknownBinding;

import device.sensor.FloatReading;
import device.sensor.Keyed;

import team.rapo.configurator.R;

public class SensorCardAdapter extends SensorBaseAdapter {

    public static class CardViewHolder extends SensorBaseViewHolder {
        private final OneWireInfoBinding binding;

        public CardViewHolder(OneWireInfoBinding oneWireInfoBinding) {
            super(oneWireInfoBinding.getRoot());
            this.binding = oneWireInfoBinding;
        }

        @Override // common.SensorBaseViewHolder
        protected void bind(Keyed keyed, boolean detailed) {
            // The cast requires every item in this adapter to be a FloatReading.
            bindReading((FloatReading) keyed, detailed);
        }

        protected void bindReading(FloatReading floatReading, boolean detailed) {
            // %s on the boxed Integer prints the plain index, so index 4 gives "<cell_number> 4".
            this.binding.title.setText(String.format("%s %s", getString(R.string.cell_number), Integer.valueOf(floatReading.getIndex())));
            // The float goes through %s, so it prints as Float.toString with no rounding: 21.5
            // shows as "21.5" and 21 as "21.0".
            this.binding.temperature.setText(String.format("%s %s C\u00b0", getString(R.string.sensor_card_temp_1_caption), Float.valueOf(floatReading.getRatio())));
        }
    }

    public SensorCardAdapter() {
        super(false);
    }

    @Override // common.SensorBaseAdapter
    public int getItemViewType(int position) {
        return (this.items.isEmpty() || position == RecyclerView.NO_POSITION) ? -1 : 1;
    }

    @Override // common.SensorBaseAdapter
    public SensorBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        return viewType != 1 ? new ErrorViewHolder(ItemSensorUnknownBinding.inflate(from, viewGroup, false)) : new CardViewHolder(OneWireInfoBinding.inflate(from, viewGroup, false));
    }
}
