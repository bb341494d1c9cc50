package di;

import team.rapo.configurator.fragments.settings_fragments.EcoDrivingFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface EcoDrivingFragmentInjector {
    void injectEcoDrivingFragment(EcoDrivingFragment fragment);
}
