package di;

import team.rapo.configurator.fragments.settings_fragments.AnalogInputFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface AnalogInputFragmentInjector {
    void injectAnalogInputFragment(AnalogInputFragment fragment);
}
