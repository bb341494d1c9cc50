package firmwareupdate;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Service class handed to the DFU library when an update is launched.
 */
public abstract class DfuService extends DfuBaseService {
}
