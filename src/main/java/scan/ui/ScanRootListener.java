package scan.ui;

import team.rapo.configurator.fragments.scan_fragments.ScanRootFragment;

/**
 * The fragment component's injection entry for the ScanRootFragment.
 */
public interface ScanRootListener {
    /**
     * Receives the ScanRootFragment instance itself, so implementers can hold it or call into it
     * directly.
     */
    void injectScanRootFragment(ScanRootFragment root);
}
