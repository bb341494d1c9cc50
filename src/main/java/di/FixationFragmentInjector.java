package di;

import team.rapo.configurator.fragments.settings_fragments.FixationFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface FixationFragmentInjector {
    void injectFixationFragment(FixationFragment fragment);
}
