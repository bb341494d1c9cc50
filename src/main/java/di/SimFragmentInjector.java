package di;

import team.rapo.configurator.fragments.settings_fragments.SimFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface SimFragmentInjector {
    void injectSimFragment(SimFragment fragment);
}
