package contract;

/**
 * A config store whose cells take local changes, sent to the device on request.
 */
public interface EditableConfigStore extends ConfigStore {
    void addCountObserver(CountObserver observer);

    void removeCountObserver(CountObserver observer);

    /**
     * Drops every pending change.
     */
    void undoChanges();

    /**
     * Sends the cells with pending changes; the callback hears it as a mass read.
     */
    void sendChangedConfigs(ReadCallback callback);
}
