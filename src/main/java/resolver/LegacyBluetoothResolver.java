/*
 * Resolves requirement type 4 by launching the system Bluetooth enable request; the base class
 * maps the activity result back through typeOfRequest and reports RESULT_OK as granted.
 */
package resolver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * Before API 31: turning Bluetooth on (4) through the system's enable request.
 */
public class LegacyBluetoothResolver extends RequirementResolver {
    private static final int REQUEST_BT_ENABLE = 3004;

    public LegacyBluetoothResolver(Activity activity) {
        super(activity);
    }

    @Override
    public boolean canResolve(int type) {
        return type == 4;
    }

    @Override
    public void resolve(int type) {
        startForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BT_ENABLE);
    }

    @Override
    protected int typeOfRequest(int requestCode) {
        // Other codes give 0, which the base class ignores.
        return requestCode == REQUEST_BT_ENABLE ? 4 : 0;
    }
}
