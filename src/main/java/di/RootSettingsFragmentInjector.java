package di;

import team.rapo.configurator.fragments.settings_fragments.RootSettingsFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface RootSettingsFragmentInjector {
    void injectRootSettingsFragment(RootSettingsFragment fragment);
}
