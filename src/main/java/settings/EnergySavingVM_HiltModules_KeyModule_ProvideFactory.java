package settings;

/**
 * Key of EnergySavingVM in the component's set of Hilt view model keys.
 */
public final class EnergySavingVM_HiltModules_KeyModule_ProvideFactory {
    private EnergySavingVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.EnergySavingVM";
    }
}
