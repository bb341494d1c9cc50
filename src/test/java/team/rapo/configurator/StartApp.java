/*
 * Starts the real app under Robolectric with Bluetooth, location and notification permissions
 * granted and the Bluetooth adapter on. It places two SimTrackers in range under the names the app
 * lists, and it points the app's server address at a RelayServer running on this machine. After
 * MainActivity is built, the main looper is pumped so background work can post back, and discovery
 * is run. The decor view's visible texts are printed, and its drawing is saved as a PNG.
 */
package team.rapo.configurator;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import standin.ShadowTrackerDevice;
import standin.ShadowTrackerRadio;
import standin.SimTracker;
import team.rapo.configurator.activity.MainActivity;

/**
 * The README's start command: starts the real app (NeoApplication, MainActivity) in Robolectric,
 * its host here, with the stand-in trackers "ADM333 VPOW 2" and "ADM500 Bus-17" paired and in range and a stand-in relay
 * server on 127.0.0.1 (IMEI 861234567890123, password 0); prints the visible
 * texts of the screen and writes a screenshot to target/start.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowTrackerDevice.class, ShadowTrackerRadio.class}, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // Granting these permissions beforehand lets the app scan and connect without stopping at
        // permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setEnabled(true);
        ShadowTrackerRadio.inRange("00:11:22:33:44:55", "ADM333 VPOW 2", ShadowTrackerRadio.TRACKER_CLASS, new SimTracker());
        ShadowTrackerRadio.inRange("00:11:22:33:44:66", "ADM500 Bus-17", ShadowTrackerRadio.TRACKER_CLASS, new SimTracker());
        // The relay server (connect by IMEI 861234567890123, password 0) on this machine.
        System.setProperty(remote.SocketConnection.SERVER_ADDRESS_PROPERTY, "127.0.0.1");
        // The relay serves one more SimTracker and stays up until the end of the test.
        standin.RelayServer relay = standin.RelayServer.start().add(new SimTracker());

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of idling and a 50 ms sleep give other threads about one second of real
        // time to post results, which the next idle then runs.
        for (int i = 0; i < 20; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        AppDriver.discover();
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen: " + activity.getTitle());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size. With the configured 360x640 dp at
        // xhdpi, a density of 2, that is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
        relay.close();
    }

    private static void printTexts(View view)
    {
        // isShown is false if the view or any ancestor is hidden, so the whole hidden subtree is
        // skipped.
        if (!view.isShown())
        {
            return;
        }
        // Empty text views are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
