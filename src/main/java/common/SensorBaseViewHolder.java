package common;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import device.sensor.Keyed;

/**
 * Row of a SensorBaseAdapter; keeps the row's context for strings and system services.
 */
public abstract class SensorBaseViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;

    public SensorBaseViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    protected abstract void bind(Keyed item, boolean detailed);
}
