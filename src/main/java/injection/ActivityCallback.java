package injection;

import team.rapo.configurator.activity.MainActivity;

/*
 * Receives a MainActivity instance to act on.
 */
public interface ActivityCallback {
    /**
     * Implementations act on the given activity, and nothing is returned.
     */
    void inject(MainActivity activity);
}
