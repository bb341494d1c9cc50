/*
 * Builds RequirementDispatcher through the generated AppModule factory with Robolectric's
 * Bluetooth adapter, and records each listener callback as "type=met" in events. The first test
 * disables the adapter, then enables it and hands a STATE_ON broadcast to every receiver
 * registered for that action, expecting requirement 4 to turn met. The second expects type 32 as
 * the only unmet card, sends its request through an ApiLevel31Resolver on a real activity, and
 * feeds back a granted permission result. Each test ends with exactly one recorded event, so
 * attaching the listener reports nothing by itself.
 */
package app.requirement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.requirement.core.CardModel;
import di.AppModule_ProvideAppPreferencesFactory;
import resolver.ApiLevel31Resolver;
import resolver.RequirementResolver;

/**
 * The requirement engine as the app builds it (AppModule): Bluetooth on/off broadcasts reach the
 * listeners, and a queued requirement is resolved through the activity's resolver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequirementDispatcherTest {
    private Application app;
    private BluetoothAdapter adapter;
    /**
     * JUnit creates a new test object for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @Test
    public void bluetoothStateFollowsTheAdapterBroadcast() {
        // Disabled before the dispatcher is built, so requirement 4 starts unmet.
        shadowOf(adapter).setEnabled(false);
        RequirementDispatcher dispatcher = AppModule_ProvideAppPreferencesFactory.provideAppPreferences(adapter, app);
        dispatcher.attach((requirement, met) -> events.add(requirement.getType() + "=" + met));
        assertFalse(dispatcher.isMet(4));

        // The shadow adapter is switched on too, so the adapter state agrees with the broadcast
        // sent next.
        shadowOf(adapter).setEnabled(true);
        Intent stateOn = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
        // Delivered to the registered receiver directly: the main looper is not idled here.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(stateOn)) {
            receiver.onReceive(app, stateOn);
        }

        assertTrue(dispatcher.isMet(4));
        assertEquals(Collections.singletonList("4=true"), events);
    }

    @Test
    public void bluetoothPermissionsAreResolvedThroughTheActivity() {
        shadowOf(adapter).setEnabled(true);
        RequirementDispatcher dispatcher = AppModule_ProvideAppPreferencesFactory.provideAppPreferences(adapter, app);
        dispatcher.attach((requirement, met) -> events.add(requirement.getType() + "=" + met));
        List<CardModel> unmet = new ArrayList<>();
        // checkAll fills the list with the unmet cards and returns false here; after the grant it
        // returns true even when given null.
        assertFalse(dispatcher.checkAll(unmet));
        assertEquals(1, unmet.size());
        assertEquals(32, unmet.get(0).getType());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiLevel31Resolver resolver = new ApiLevel31Resolver(activity);
        dispatcher.setResolvers(Collections.<RequirementResolver>singletonList(resolver));
        // request goes to the resolver set just above, which asks the activity for the three
        // Bluetooth permissions checked next.
        dispatcher.request(dispatcher.getRequirement(32));

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        String[] permissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE};
        assertArrayEquals(permissions, asked.requestedPermissions);

        // Granted on the application shadow before the result callback, so any permission check
        // made during that callback finds them granted.
        shadowOf(app).grantPermissions(permissions);
        int granted = PackageManager.PERMISSION_GRANTED;
        // The request code comes from the recorded request, so the callback carries the same code
        // the resolver asked with.
        resolver.handlePermissionsResult(asked.requestCode, permissions, new int[]{granted, granted, granted});

        assertTrue(dispatcher.isMet(32));
        assertTrue(dispatcher.checkAll(null));
        assertEquals(Collections.singletonList("32=true"), events);
    }
}
