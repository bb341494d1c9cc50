package team.rapo.configurator;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric, the app's host here, takes this class in place of NeoApplication by its naming rule,
 * and it does only the host's part that Robolectric leaves out: it creates the content provider the
 * manifest declares for androidx.startup (which sets up WorkManager) before the app's onCreate, as
 * Android does. Everything else is NeoApplication's own code.
 */
public class TestNeoApplication extends NeoApplication
{
    @Override
    public void onCreate()
    {
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        super.onCreate();
    }
}
