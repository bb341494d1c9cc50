package logging;

import android.util.Log;

/**
 * App-wide log of the device layer (config cells, command processors, scanner, relay socket),
 * under one tag. Debug mode (MainActivity) raises the messages from debug to info level until the
 * activity that turned it on unregisters.
 */
public final class DeviceLog
{
    private static final String TAG = "Logger3";

    private static volatile boolean debugLogging;

    private DeviceLog()
    {
    }

    public static void log(String message)
    {
        // Callers pass Throwable.getMessage(), which may be null; Log rejects a null message.
        String text = String.valueOf(message);
        if (debugLogging)
            Log.i(TAG, text);
        else
            Log.d(TAG, text);
    }

    public static void enableDebugLogging()
    {
        debugLogging = true;
    }

    public static void unregister(Object owner)
    {
        debugLogging = false;
    }
}
