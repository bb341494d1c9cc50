package settings;

/**
 * Key of ADM3xSensorVM in the component's set of Hilt view model keys.
 */
public final class ADM3xSensorVM_HiltModules_KeyModule_ProvideFactory {
    private ADM3xSensorVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.ADM3xSensorVM";
    }
}
