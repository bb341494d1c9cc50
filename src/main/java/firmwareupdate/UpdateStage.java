package firmwareupdate;

import android.content.Context;

import team.rapo.configurator.R;

/**
 * Update stages, each holding the string resource ID used for its label.
 */
public enum UpdateStage {
    DEVICE_CONNECTION(R.string.stageDeviceConnection),
    START(R.string.stageStart),
    STARTED(R.string.stageStarted),
    PROCESS(R.string.stageProcess),
    COMPLETION(R.string.stageCompletion),
    SUCCESS(R.string.stageSuccess),
    ERROR(R.string.stageError),
    ABORTED(R.string.stageAborted);
    private int stringId;

    UpdateStage(int stringId) {
        this.stringId = stringId;
    }

    /**
     * Changes the label for every user of this constant, because enum constants are shared across
     * the whole process.
     */
    public void setStringId(int id) {
        this.stringId = id;
    }

    public String getLabel(Context context) {
        return context.getString(stringId);
    }
}
