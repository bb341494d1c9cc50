package monitoring;

/**
 * Key of MainDataVM in the Hilt view model map (AppComponent.getViewModelKeys / getHiltViewModelMap): its
 * fully qualified class name.
 */
public final class MainDataVM_HiltModules_KeyModule_ProvideFactory {
    private MainDataVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.monitoring_fragments.MainDataVM";
    }
}
