package app.fwupdate;

/**
 * What the firmware selection screen shows. The no-argument state is the loading state.
 */
public class SelectionState {
    private final boolean loading;
    private final String title;
    private final String details;
    private final boolean selectAvailable;
    private final boolean checkEnabled;

    public SelectionState() {
        this.loading = true;
        this.title = "";
        this.details = "";
        this.selectAvailable = false;
        this.checkEnabled = false;
    }

    public SelectionState(String title, String details, boolean selectAvailable, boolean checkEnabled) {
        this.loading = false;
        this.title = title;
        this.details = details;
        this.selectAvailable = selectAvailable;
        this.checkEnabled = checkEnabled;
    }

    /**
     * For models without a server check: the reload stays hidden.
     */
    public SelectionState(String title, boolean selectAvailable) {
        this(title, "", selectAvailable, false);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReloadHidden() {
        return !checkEnabled;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    /**
     * The warning is shown while a firmware is offered for sending.
     */
    public boolean isWarningVisible() {
        return !loading && selectAvailable;
    }

    public boolean isSelectAvailable() {
        return selectAvailable;
    }
}
