/*
 * Sets up the app at process start. The base class injects the two protected fields; onCreate then
 * installs a global RxJava error handler, applies the saved night mode, sets the log root path and
 * tries to preload firmware. Preloading needs requirement 16 to pass its check and the preload
 * preference to be on (default true). If the check fails, a listener retries once the requirement
 * reports it is granted.
 */
package team.rapo.configurator;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import app.requirement.core.ActivityViewHolder;
import app.requirement.core.CardModel;
import logging.DeviceLog;
import logging.StoragePaths;
import io.reactivex.plugins.RxJavaPlugins;
import app.firmware.update.WorkManagerUpdateChecker;

public class NeoApplication extends NeoBaseApplication {

    /**
     * Filled through NeoApplicationInjector during the base class injection, which runs before
     * this class's onCreate body reads them.
     */
    protected ActivityViewHolder requirementManager;
    protected WorkManagerUpdateChecker firmwarePreloader;

    public NeoApplication() {
        super();
    }

    private void applyTheme(SharedPreferences preferences) {
        // The theme is stored as a string and defaults to follow-system; a stored value that is
        // not a number makes parseInt throw during startup.
        int theme = Integer.parseInt(preferences.getString(
                getString(R.string.current_app_theme_key), String.valueOf(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)));
        AppCompatDelegate.setDefaultNightMode(theme);
    }

    private void preloadFirmware(SharedPreferences sharedPreferences) {
        boolean preloadFw = sharedPreferences.getBoolean(getString(R.string.preload_fw_on_startup_key), true);
        CardModel storagePermission = requirementManager.getRequirement(16);
        boolean storageGranted = false;
        // If requirement 16 is missing, storageGranted stays false, so there is no preload and no
        // listener to retry later.
        if (storagePermission != null) {
            storageGranted = storagePermission.check();
            if (!storageGranted) {
                // Try again once the item reports that it has become ready.
                storagePermission.attach((ok, storageGrantedNow) -> onFirmwareStateChanged(ok, storageGrantedNow));
            }
        }
        if (storageGranted && preloadFw) {
            firmwarePreloader.checkNow(false, false);
        }
    }

    private void onFirmwareStateChanged(CardModel storagePermission, boolean storageGrantedNow) {
        // A false callback is ignored. The retry rereads preferences, so a preload setting changed
        // in the meantime applies, and if the check still fails another listener is attached.
        if (storageGrantedNow) {
            preloadFirmware(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
        }
    }

    private static void logError(Throwable throwable) {
        DeviceLog.log(throwable.getMessage());
    }

    private void setupLogDirectory() {
        String deviceSubDir = "/Examplecorp/";
        // The subfolder depends on the package: any package starting with team.rapo.configurator
        // uses ADM_BTC_Configurator, and every other package uses ADM_BLE_Configurator.
        deviceSubDir += this.getPackageName().startsWith("team.rapo.configurator") ? "ADM_BTC_Configurator" : "ADM_BLE_Configurator";
        // Above API 29 the logs go under the app-specific external files directory; on older
        // versions they go under the root of shared external storage.
        StoragePaths.rootPath = Build.VERSION.SDK_INT > 29 ? (this.getExternalFilesDir((String)null).getPath() + deviceSubDir) : (Environment.getExternalStorageDirectory().getPath() + deviceSubDir);
    }

    @Override
    public void onCreate() {
        // The base onCreate performs the injection, so it must run before preloadFirmware uses the
        // injected fields.
        super.onCreate();
        // Only the throwable's message is logged, so errors RxJava cannot deliver are recorded
        // instead of reaching its default handler.
        RxJavaPlugins.setErrorHandler(NeoApplication::logError);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        applyTheme(sharedPreferences);
        setupLogDirectory();
        preloadFirmware(sharedPreferences);
    }
}
