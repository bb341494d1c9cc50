package statuscalc;

/**
 * Key of StatusCalcVM in the Hilt view model map (AppComponent.getViewModelKeys / getHiltViewModelMap): its
 * fully qualified class name.
 */
public final class StatusCalcVM_HiltModules_KeyModule_ProvideFactory {
    private StatusCalcVM_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return "com.telmefen.uicommon.common_features.status_calculation.StatusCalcVM";
    }
}
