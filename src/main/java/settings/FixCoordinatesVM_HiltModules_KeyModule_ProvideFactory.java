package settings;

/**
 * Key of FixCoordinatesVM in the component's set of Hilt view model keys.
 */
public final class FixCoordinatesVM_HiltModules_KeyModule_ProvideFactory {
    private FixCoordinatesVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.FixCoordinatesVM";
    }
}
