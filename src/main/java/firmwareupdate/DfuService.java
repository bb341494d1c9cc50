package firmwareupdate;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

import team.rapo.configurator.activity.MainActivity;

/**
 * Service class handed to the DFU library when an update is launched.
 */
public class DfuService extends DfuBaseService {

    /**
     * The activity a DFU notification opens (DfuUpdateProcessor disables the notification).
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return MainActivity.class;
    }
}
