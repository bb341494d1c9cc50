package settings;

/**
 * Key of OneWireVM in the component's set of Hilt view model keys.
 */
public final class OneWireVM_HiltModules_KeyModule_ProvideFactory {
    private OneWireVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.OneWireVM";
    }
}
