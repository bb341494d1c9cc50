package settings;

/**
 * Key of CommandsVM in the component's set of Hilt view model keys.
 */
public final class CommandsVM_HiltModules_KeyModule_ProvideFactory {
    private CommandsVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.settings_fragments.view_models.CommandsVM";
    }
}
