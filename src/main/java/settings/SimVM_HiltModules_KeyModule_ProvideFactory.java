package settings;

/**
 * Key of SimVM in the component's set of Hilt view model keys.
 */
public final class SimVM_HiltModules_KeyModule_ProvideFactory {
    private SimVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.SimVM";
    }
}
