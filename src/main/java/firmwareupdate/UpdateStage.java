package firmwareupdate;

import android.content.Context;

import resources.StringResources;

/**
 * Update stages, each holding the string resource ID used for its label.
 */
public enum UpdateStage {
    DEVICE_CONNECTION(StringResources.stageDeviceConnection),
    START(StringResources.stageStart),
    STARTED(StringResources.stageStarted),
    PROCESS(StringResources.stageProcess),
    COMPLETION(StringResources.stageCompletion),
    SUCCESS(StringResources.stageSuccess),
    ERROR(StringResources.stageError),
    ABORTED(StringResources.stageAborted);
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
