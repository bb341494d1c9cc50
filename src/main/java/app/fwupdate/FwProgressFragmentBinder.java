/*
 * Declares injecting dependencies into a given BtUpdateProgressFragment instance.
 */
package app.fwupdate;

import com.telmefen.uicommon.common_features.fwupdate_fragments.BtUpdateProgressFragment;

public interface FwProgressFragmentBinder {
    void injectBtUpdateProgressFragment(BtUpdateProgressFragment fragment);
}
