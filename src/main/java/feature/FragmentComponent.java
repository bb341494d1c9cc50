package feature;

import com.telmefen.uicommon.common_features.status_calculation.StatusCalcFragment;

/**
 * Injector of the status calculator screen: InjectableFragment casts the Hilt fragment component
 * (components.AppFragmentComponent) to this and injects StatusCalcFragment once, on attach.
 */
public interface FragmentComponent {
    void injectStatusCalcFragment(StatusCalcFragment statusCalcFragment);
}
