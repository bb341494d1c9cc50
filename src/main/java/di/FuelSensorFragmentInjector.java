package di;

import team.rapo.configurator.fragments.settings_fragments.FuelSensorFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface FuelSensorFragmentInjector {
    void injectFuelSensorFragment(FuelSensorFragment fragment);
}
