package settings;

/**
 * One step of a read or save run, posted by the settings TerminalViewModel and shown by the
 * settings menu's progress dialog. State 0 carries the queued command count, 2 the completed
 * index, 3 success and 4 failure (both with 0).
 */
public final class ProgressState {
    private final int state;
    private final int message;

    public ProgressState(int state, int message) {
        this.state = state;
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public int getMessage() {
        return message;
    }
}
