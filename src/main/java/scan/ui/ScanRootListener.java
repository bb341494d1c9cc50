package scan.ui;

import team.rapo.configurator.fragments.scan_fragments.ScanRootFragment;

/**
 * Receives a reference to the ScanRootFragment.
 */
public interface ScanRootListener {
    /**
     * Receives the ScanRootFragment instance itself, so implementers can hold it or call into it
     * directly.
     */
    void onScanRootReady(ScanRootFragment root);
}
