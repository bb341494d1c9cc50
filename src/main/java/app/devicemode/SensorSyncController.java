package app.devicemode;

/**
 * Loads device settings and plans, runs and cancels the delayed configuration flush.
 */
public interface SensorSyncController {
    re.a_2 load();

    re.n_2 getValueOnce();

    void reset();

    boolean isFlushing();

    boolean isEnabled();

    re.a_2 flush();
}
