package appsettings;

/**
 * Key of AppSettingsVM in the Hilt view model map (AppComponent.getViewModelKeys / getHiltViewModelMap): its
 * fully qualified class name.
 */
public final class AppSettingsVM_HiltModules_KeyModule_ProvideFactory {
    private AppSettingsVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "com.telmefen.uicommon.common_features.app_settings.AppSettingsVM";
    }
}
