/*
 * Requirement met while a Bluetooth adapter exists and is enabled. Adapter state-change broadcasts
 * forwarded by the dispatcher re-run check() and notify listeners on the final ON and OFF states.
 */
package app.requirement;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;

import app.requirement.core.BaseRequirement;

public class BluetoothStateRequirement extends BaseRequirement {
    private final BluetoothAdapter adapter;

    public BluetoothStateRequirement(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if (!action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            return;

        // ERROR is the fallback when the extra is missing; it then reaches the default branch and
        // is only logged.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        check();

        switch (state) {
            // TURNING_ON is passed over silently; TURNING_OFF has no case, so it is logged as an
            // unknown state and sends no notification.
            case BluetoothAdapter.STATE_TURNING_ON:
                break;
            case BluetoothAdapter.STATE_ON:
                Log.w("BLUETOOTH_ENABLED_REQ", "Bluetooth broadcast message received, state: ON");
                notifyStateChanged(true);
                break;
            case BluetoothAdapter.STATE_OFF:
                Log.w("BLUETOOTH_ENABLED_REQ", "Bluetooth broadcast message received, state: OFF");
                notifyStateChanged(false);
                break;
            default:
                Log.w("BLUETOOTH_ENABLED_REQ", String.format("Bluetooth broadcast message received, state unknown: %d", state));
        }
    }

    @Override
    protected boolean isSatisfied() {
        // A null adapter counts as unmet.
        return adapter != null && adapter.isEnabled();
    }
}
