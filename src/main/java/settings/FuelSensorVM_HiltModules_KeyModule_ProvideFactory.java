package settings;

/**
 * Key of FuelSensorVM in the component's set of Hilt view model keys.
 */
public final class FuelSensorVM_HiltModules_KeyModule_ProvideFactory {
    private FuelSensorVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.FuelSensorVM";
    }
}
