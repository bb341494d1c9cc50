package di;

import team.rapo.configurator.fragments.settings_fragments.CoordinatesFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface CoordinatesFragmentInjector {
    void injectCoordinatesFragment(CoordinatesFragment fragment);
}
