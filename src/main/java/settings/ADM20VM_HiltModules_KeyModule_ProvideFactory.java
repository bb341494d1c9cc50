package settings;

/**
 * Key of ADM20VM in the component's set of Hilt view model keys.
 */
public final class ADM20VM_HiltModules_KeyModule_ProvideFactory {
    private ADM20VM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.ADM20VM";
    }
}
