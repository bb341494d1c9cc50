/*
 * Maps two requirement types to platform requests and keeps a private request code for each, so
 * typeOfRequest can tell which type a result answers.
 */
package resolver;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * From API 31: the Bluetooth runtime permissions (32) and turning Bluetooth on (4), which needs
 * them.
 */
public class ApiLevel31Resolver extends RequirementResolver {
    private static final int REQUEST_BT_PERMISSIONS = 3132;
    private static final int REQUEST_BT_ENABLE = 3104;

    public ApiLevel31Resolver(Activity activity) {
        super(activity);
    }

    @Override
    public boolean canResolve(int type) {
        // Only these two types are accepted, and resolve relies on callers having checked this
        // first.
        return type == 32 || type == 4;
    }

    @Override
    public void resolve(int type) {
        // Any type other than 32, including unsupported ones, falls through to the
        // enable-Bluetooth request.
        if (type == 32) {
            requestPermissions(new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE}, REQUEST_BT_PERMISSIONS);
        } else {
            startForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BT_ENABLE);
        }
    }

    @Override
    protected int typeOfRequest(int requestCode) {
        if (requestCode == REQUEST_BT_PERMISSIONS) return 32;
        if (requestCode == REQUEST_BT_ENABLE) return 4;
        // 0 marks a request code this resolver did not issue.
        return 0;
    }
}
