/*
 * Callback interface through which a caller receives a MonitoringFragment once it is ready.
 */
package monitoring;

public interface FragmentCallback {
    void onFragmentReady(MonitoringFragment fragment);
}
