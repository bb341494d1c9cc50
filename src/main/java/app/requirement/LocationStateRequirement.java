/*
 * Requirement met while the GPS or the network location provider is on, checked only on Android 10
 * and 11. lastState holds the last reported state and starts true. isSatisfied calls
 * notifyStateChanged whenever a fresh reading differs from lastState, so merely querying the
 * requirement may notify listeners.
 */
package app.requirement;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import app.requirement.core.BaseRequirement;

public class LocationStateRequirement extends BaseRequirement {
    private final LocationManager locationManager;
    /**
     * Empty until onBroadcast first notifies, at which point it records the action that caused the
     * notification.
     */
    private String lastAction = "";
    private boolean lastState = true;

    public LocationStateRequirement(LocationManager lm) {
        locationManager = lm;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void onBroadcast(Intent intent) {
        String action = intent.getAction();

        if (!action.equals(LocationManager.PROVIDERS_CHANGED_ACTION))
            return;

        boolean newState = isSatisfied();

        Log.d("LOCATION_ENABLED_REQ", String.format("Location state change message received, state: %b, last state: %b", newState, lastState));

        if (action.equals(lastAction) || lastState == newState)
            return;

        lastState = newState;
        lastAction = action;
        notifyStateChanged(newState);
    }

    @Override
    protected boolean isSatisfied() {

        // Location services are checked only on Android 10 and 11
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }

        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        // A failing provider query is logged and counts as that provider being off; e.g. GPS
        // throwing while network is on still yields true.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.e("LOCATION_ENABLED_REQ", "Get satellite location status error", ex);
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.e("LOCATION_ENABLED_REQ", "Get network location status error", ex);
        }
        boolean newState = gpsEnabled || networkEnabled;

        Log.d("LOCATION_ENABLED_REQ", String.format("isLocationEnabled: %b. SAT:%b, NET:%b", newState, gpsEnabled, networkEnabled));

        // Updating lastState here means a later broadcast with the same reading will not notify
        // again.
        if (lastState != newState) {
            lastState = newState;
            notifyStateChanged(newState);
        }
        return newState;
    }
}
