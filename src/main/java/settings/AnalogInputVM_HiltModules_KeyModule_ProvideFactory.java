package settings;

/**
 * Key of AnalogInputVM in the component's set of Hilt view model keys.
 */
public final class AnalogInputVM_HiltModules_KeyModule_ProvideFactory {
    private AnalogInputVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.AnalogInputVM";
    }
}
