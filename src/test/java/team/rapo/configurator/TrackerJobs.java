package team.rapo.configurator;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import standin.ShadowTrackerRadio;
import standin.SimTracker;
import team.rapo.configurator.activity.MainActivity;

/**
 * What the job tests against one stand-in tracker share: the tracker in range before each test and
 * out of range after it, the app's start, and reading what it shows and what the tracker received.
 */
abstract class TrackerJobs
{
    protected static final String TRACKER_ADDRESS = "00:11:22:33:44:55";
    protected static final String TRACKER_NAME = "ADM333 VPOW 2";

    protected SimTracker tracker;
    protected MainActivity activity;

    @Before
    public void setUp()
    {
        tracker = new SimTracker();
        AppDriver.trackerInRange(TRACKER_ADDRESS, TRACKER_NAME, tracker);
    }

    @After
    public void tearDown()
    {
        ShadowTrackerRadio.clear();
    }

    protected void start()
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(500);
        AppDriver.discover();
    }

    protected TextView findText(String text)
    {
        return(AppDriver.findText(activity.getWindow().getDecorView(), text));
    }

    /** How many commands starting with command the tracker has received. */
    protected int count(String command)
    {
        int n = 0;
        for (String c : AppDriver.received(tracker))
        {
            n += c.startsWith(command) ? 1 : 0;
        }
        return(n);
    }
}
