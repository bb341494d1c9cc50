package settings;

/**
 * Key of ModbusVM in the component's set of Hilt view model keys.
 */
public final class ModbusVM_HiltModules_KeyModule_ProvideFactory {
    private ModbusVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM";
    }
}
