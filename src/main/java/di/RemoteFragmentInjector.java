package di;

import team.rapo.configurator.fragments.settings_fragments.RemoteFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface RemoteFragmentInjector {
    void injectRemoteFragment(RemoteFragment fragment);
}
