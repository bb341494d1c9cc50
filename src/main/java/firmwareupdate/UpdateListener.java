/*
 * Callback for update stages with a progress value, and numeric error codes.
 */
package firmwareupdate;

public interface UpdateListener {
    void onStageChanged(UpdateStage stage, int progress);
    void onError(int error);
}
