/*
 * Declares injecting dependencies into a given BtUpdateSelectionFragment instance.
 */
package app.fwupdate;

import com.telmefen.uicommon.common_features.fwupdate_fragments.BtUpdateSelectionFragment;

public interface FwSelectionFragmentBinder {

    void injectBtUpdateSelectionFragment(BtUpdateSelectionFragment fragment);
}
