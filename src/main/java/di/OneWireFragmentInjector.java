package di;

import team.rapo.configurator.fragments.settings_fragments.OneWireFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface OneWireFragmentInjector {
    void injectOneWireFragment(OneWireFragment fragment);
}
