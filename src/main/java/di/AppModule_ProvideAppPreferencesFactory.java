/*
 * Builds the app's RequirementDispatcher from a Bluetooth adapter and a context through one static
 * method; the private constructor blocks instances.
 */
package di;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import java.util.Arrays;

import app.requirement.BluetoothPermissionRequirement;
import app.requirement.BluetoothStateRequirement;
import app.requirement.LocationPermissionRequirement;
import app.requirement.LocationStateRequirement;
import app.requirement.RequirementDispatcher;
import app.requirement.StoragePermissionRequirement;

/**
 * The app's requirement manager: the five requirements (1 location permission, 2 location on,
 * 4 Bluetooth on, 16 storage permission, 32 Bluetooth permissions) behind one dispatcher.
 */
public final class AppModule_ProvideAppPreferencesFactory {
    private AppModule_ProvideAppPreferencesFactory() {
    }

    public static RequirementDispatcher provideAppPreferences(BluetoothAdapter adapter, Context context) {
        // Looked up here and handed only to the location-state requirement; the other requirements
        // get the context or the adapter.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The list is fixed-size and ordered by ascending flag value, from location permission to
        // Bluetooth permission.
        return new RequirementDispatcher(context, Arrays.asList(
                new LocationPermissionRequirement(context),
                new LocationStateRequirement(locationManager),
                new BluetoothStateRequirement(adapter),
                new StoragePermissionRequirement(context),
                new BluetoothPermissionRequirement(context)));
    }
}
