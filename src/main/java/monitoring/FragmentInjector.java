package monitoring;

import team.rapo.configurator.fragments.monitoring_fragments.MonitoringRootFragment;

/**
 * The fragment component's injection entry for the monitoring root screen.
 */
public interface FragmentInjector {
    void injectMonitoringRootFragment(MonitoringRootFragment monitoringRootFragment);
}
