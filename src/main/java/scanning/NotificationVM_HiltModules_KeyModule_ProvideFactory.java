package scanning;

/**
 * Key of NotificationVM in the Hilt view model map (AppComponent.getViewModelKeys / getHiltViewModelMap): its
 * fully qualified class name.
 */
public final class NotificationVM_HiltModules_KeyModule_ProvideFactory {
    private NotificationVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "team.rapo.configurator.fragments.scan_fragments.view_models.NotificationVM";
    }
}
