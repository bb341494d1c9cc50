package di;

import team.rapo.configurator.fragments.settings_fragments.WBListFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface WBListFragmentInjector {
    void injectWBListFragment(WBListFragment fragment);
}
