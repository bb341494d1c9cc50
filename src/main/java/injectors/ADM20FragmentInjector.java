package injectors;

import team.rapo.configurator.fragments.settings_fragments.ADM20Fragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface ADM20FragmentInjector {
    void injectADM20Fragment(ADM20Fragment fragment);
}
