package settings;

/**
 * Key of PhonesVM in the component's set of Hilt view model keys.
 */
public final class PhonesVM_HiltModules_KeyModule_ProvideFactory {
    private PhonesVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.PhonesVM";
    }
}
