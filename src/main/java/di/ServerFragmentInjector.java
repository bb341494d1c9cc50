package di;

import team.rapo.configurator.fragments.settings_fragments.ServerFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface ServerFragmentInjector {
    void injectServerFragment(ServerFragment fragment);
}
