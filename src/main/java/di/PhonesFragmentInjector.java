package di;

import team.rapo.configurator.fragments.settings_fragments.PhonesFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface PhonesFragmentInjector {
    void injectPhonesFragment(PhonesFragment fragment);
}
