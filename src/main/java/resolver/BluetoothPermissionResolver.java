package resolver;

import android.Manifest;
import android.app.Activity;

/**
 * Before API 31: the other runtime permissions, storage (16, API 23 to 29) and the Bluetooth
 * permissions (32), which below API 31 are granted at install and so are always met.
 */
public class BluetoothPermissionResolver extends RequirementResolver {
    private static final int REQUEST_STORAGE_PERMISSION = 3016;
    private static final int REQUEST_BT_PERMISSIONS = 3032;

    public BluetoothPermissionResolver(Activity activity) {
        super(activity);
    }

    @Override
    public boolean canResolve(int type) {
        return type == 16 || type == 32;
    }

    @Override
    public void resolve(int type) {
        if (type == 16) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else {
            requestPermissions(new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN}, REQUEST_BT_PERMISSIONS);
        }
    }

    @Override
    protected int typeOfRequest(int requestCode) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) return 16;
        if (requestCode == REQUEST_BT_PERMISSIONS) return 32;
        return 0;
    }
}
