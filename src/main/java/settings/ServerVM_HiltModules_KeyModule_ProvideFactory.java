package settings;

/**
 * Key of ServerVM in the component's set of Hilt view model keys.
 */
public final class ServerVM_HiltModules_KeyModule_ProvideFactory {
    private ServerVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.ServerVM";
    }
}
