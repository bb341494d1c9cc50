package di;

import team.rapo.configurator.fragments.settings_fragments.DiscreteInputFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface DiscreteInputFragmentInjector {
    void injectDiscreteInputFragment(DiscreteInputFragment fragment);
}
