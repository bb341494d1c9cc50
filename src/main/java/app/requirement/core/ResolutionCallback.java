package app.requirement.core;

/**
 * Told when a requirement's resolution has finished, whatever its outcome.
 */
public interface ResolutionCallback {
    void onResolved();
}
