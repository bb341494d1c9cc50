/*
 * Contract to load settings, read one value once, and query, reset or run a flush.
 */
package app.devicemode;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SensorSyncController {
    Completable load();

    Single getValueOnce();

    void reset();

    boolean isFlushing();

    boolean isEnabled();

    Completable flush();
}
