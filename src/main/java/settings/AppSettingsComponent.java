package settings;

import com.telmefen.uicommon.common_features.app_settings.AppSettingsFragment;

/**
 * The fragment component's injection entry for the app settings screen.
 */
public interface AppSettingsComponent {
    void injectAppSettingsFragment(AppSettingsFragment appSettingsFragment);
}
