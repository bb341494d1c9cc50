package settings;

/**
 * Key of RootSettingsVM in the component's set of Hilt view model keys.
 */
public final class RootSettingsVM_HiltModules_KeyModule_ProvideFactory {
    private RootSettingsVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.RootSettingsVM";
    }
}
