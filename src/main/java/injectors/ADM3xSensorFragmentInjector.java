package injectors;

import team.rapo.configurator.fragments.settings_fragments.ADM3xSensorFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base calls it once on first attach.
 */
public interface ADM3xSensorFragmentInjector {
    void injectADM3xSensorFragment(ADM3xSensorFragment fragment);
}
