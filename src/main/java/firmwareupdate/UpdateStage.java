/*
 * Lists the update stages, each tied to a string resource for its label. setStringId replaces one
 * stage's label for every user of that constant, since enum constants are shared. resetLabels
 * restores the ids given at construction.
 */
package firmwareupdate;

import android.content.Context;

import team.rapo.configurator.R;

public enum UpdateStage {
    DEVICE_CONNECTION(R.string.stageDeviceConnection),
    START(R.string.stageStart),
    STARTED(R.string.stageStarted),
    PROCESS(R.string.stageProcess),
    COMPLETION(R.string.stageCompletion),
    SUCCESS(R.string.stageSuccess),
    ERROR(R.string.stageError),
    ABORTED(R.string.stageAborted);
    private final int defaultStringId;
    private int stringId;

    UpdateStage(int stringId) {
        this.stringId = stringId;
        this.defaultStringId = stringId;
    }

    /**
     * Gives every stage its own label back after setStringId.
     */
    public static void resetLabels() {
        for (UpdateStage stage : values())
            stage.stringId = stage.defaultStringId;
    }

    public void setStringId(int id) {
        this.stringId = id;
    }

    public String getLabel(Context context) {
        return context.getString(stringId);
    }
}
