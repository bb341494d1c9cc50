package di;

import team.rapo.configurator.fragments.settings_fragments.CommandsFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface CommandsFragmentInjector {
    void injectCommandsFragment(CommandsFragment fragment);
}
