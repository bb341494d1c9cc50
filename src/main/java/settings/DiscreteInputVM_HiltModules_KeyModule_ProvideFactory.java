package settings;

/**
 * Key of DiscreteInputVM in the component's set of Hilt view model keys.
 */
public final class DiscreteInputVM_HiltModules_KeyModule_ProvideFactory {
    private DiscreteInputVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.DiscreteInputVM";
    }
}
