/*
 * Watches device orientation and tells a RotationListener only when the display rotation actually
 * changes. start replaces any earlier listener, and stop disables it and clears all references.
 */
package barcode;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public class OrientationMonitor
{
    private int lastRotation;
    private RotationListener listener;
    private OrientationEventListener orientationListener;
    private WindowManager windowManager;

    public void start(Context context, final RotationListener rotationListener)
    {
        // Restarting first stops any earlier listener, so only one is enabled at a time.
        stop();

        Context appcontext = context.getApplicationContext();
        listener = rotationListener;
        windowManager = (WindowManager) appcontext.getSystemService("window");

        orientationListener = new OrientationEventListener(appcontext, 3)
        {
            public void onOrientationChanged(int i)
            {
                // Fields are read once into locals, so the checks and calls below see the same
                // objects even if stop() clears the fields meanwhile.
                WindowManager windowManager = OrientationMonitor.this.windowManager;
                RotationListener listener = OrientationMonitor.this.listener;
                if (windowManager != null)
                {
                    if (listener != null)
                    {
                        int rotation = windowManager.getDefaultDisplay().getRotation();
                        if (rotation != lastRotation)
                        {
                            lastRotation = rotation;
                            listener.onRotationChanged(rotation);
                        }
                    }
                }
            }
        };
        orientationListener.enable();
        // Seeding lastRotation with the current rotation means the listener hears only later
        // changes, not the starting state.
        lastRotation = windowManager.getDefaultDisplay().getRotation();
    }

    public void stop()
    {
        OrientationEventListener orientationEventListener = orientationListener;
        if (orientationEventListener != null)
        {
            orientationEventListener.disable();
        }
        orientationListener = null;
        windowManager = null;
        listener = null;
    }
}
