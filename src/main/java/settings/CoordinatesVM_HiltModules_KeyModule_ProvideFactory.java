package settings;

/**
 * Key of CoordinatesVM in the component's set of Hilt view model keys.
 */
public final class CoordinatesVM_HiltModules_KeyModule_ProvideFactory {
    private CoordinatesVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.CoordinatesVM";
    }
}
