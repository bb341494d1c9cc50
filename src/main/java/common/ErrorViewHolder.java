package common;

import androidx.viewbinding.ViewBinding;

import device.sensor.Keyed;

/**
 * The row shown when a list has no items; its layout carries the message, so binding sets nothing.
 */
public class ErrorViewHolder extends SensorBaseViewHolder {

    public ErrorViewHolder(ViewBinding binding) {
        super(binding.getRoot());
    }

    public void bindItem(Object item, boolean detailed) {
    }

    @Override
    protected void bind(Keyed item, boolean detailed) {
        bindItem(item, detailed);
    }
}
