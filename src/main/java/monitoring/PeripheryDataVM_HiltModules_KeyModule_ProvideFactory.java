package monitoring;

/**
 * Key of PeripheryDataVM in the Hilt view model map (AppComponent.getViewModelKeys / getHiltViewModelMap): its
 * fully qualified class name.
 */
public final class PeripheryDataVM_HiltModules_KeyModule_ProvideFactory {
    private PeripheryDataVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.monitoring_fragments.PeripheryDataVM";
    }
}
