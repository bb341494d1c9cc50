package settings;

/**
 * Key of RemoteVM in the component's set of Hilt view model keys.
 */
public final class RemoteVM_HiltModules_KeyModule_ProvideFactory {
    private RemoteVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.RemoteVM";
    }
}
