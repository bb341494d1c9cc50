/*
 * Resolves requirement types 1 and 2, each under its own request code, which typeOfRequest turns
 * back into the type so the base class can report the result.
 */
package resolver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Before API 31: the location permission (1), which Bluetooth discovery needs there, and turning
 * location on (2) through the location settings screen.
 */
public class LocationPermissionResolver extends RequirementResolver {
    private static final int REQUEST_LOCATION_PERMISSION = 3001;
    private static final int REQUEST_LOCATION_SETTINGS = 3002;

    public LocationPermissionResolver(Activity activity) {
        super(activity);
    }

    @Override
    public boolean canResolve(int type) {
        return type == 1 || type == 2;
    }

    @Override
    public void resolve(int type) {
        // Any other type, not only 2, opens the settings screen.
        if (type == 1) {
            // Reported as granted only if both permissions come back granted; an empty result
            // counts as denied.
            requestPermissions(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            startForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
        }
    }

    @Override
    protected int typeOfRequest(int requestCode) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) return 1;
        if (requestCode == REQUEST_LOCATION_SETTINGS) return 2;
        return 0;
    }
}
