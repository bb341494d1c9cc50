package di;

import team.rapo.configurator.fragments.settings_fragments.EnergySavingFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface EnergySavingFragmentInjector {
    void injectEnergySavingFragment(EnergySavingFragment fragment);
}
