package di;

import team.rapo.configurator.fragments.settings_fragments.ModbusFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface ModbusFragmentInjector {
    void injectModbusFragment(ModbusFragment fragment);
}
