package logging;

import android.util.Log;

/**
 * Debug log tagged with the caller's class name.
 */
public final class ClassTagLog
{
    private ClassTagLog()
    {
    }
    
    public static void log(Object source, String message)
    {
        String tag = source == null ? "Logger2" : source.getClass().getSimpleName();
        if (tag.isEmpty())
            tag = source.getClass().getName();
        Log.d(tag, message);
    }
}
