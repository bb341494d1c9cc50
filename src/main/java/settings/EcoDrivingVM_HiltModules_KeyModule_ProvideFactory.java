package settings;

/**
 * Key of EcoDrivingVM in the component's set of Hilt view model keys.
 */
public final class EcoDrivingVM_HiltModules_KeyModule_ProvideFactory {
    private EcoDrivingVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.EcoDrivingVM";
    }
}
