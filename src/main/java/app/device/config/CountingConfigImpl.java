/*
 * Adds change tracking to the base config store. prepareConfig keeps edits as pending values.
 * Required and write-only configs are enqueued at once, while other readable configs wait for
 * sendChangedConfigs, which sends every changed config as one mass read tracked by the base class.
 * Count observers receive the number of configs with pending changes after an edit, an undo and
 * the end of each mass read.
 */
package app.device.config;

import app.comm.CommandProcessor;
import contract.CountObserver;
import contract.EditableConfigStore;
import contract.ReadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.collection.ArraySet;

public abstract class CountingConfigImpl extends BaseConfigImpl implements
        EditableConfigStore {

    /**
     * List of these implementations observers.
     */
    protected final Set countObservers;

    public CountingConfigImpl(CommandProcessor errorReporter, int size) {
        super(errorReporter, size);

        countObservers = new ArraySet();
    }


    /**
     * Loads the configs that have pending changes.
     */
    private List getChangedConfigs() {
        // Calling load() on each changed cell builds its command with the pending value and
        // subscribes the cell to that command's answer, so this is not a pure query.
        final List value = new ArrayList(40);
        for (int i = 0, size = configs.size(); i < size; i++) {
            ConfigObservable cell = (ConfigObservable) configs.valueAt(i);
            if (cell.hasChanges()) {
                value.add(cell.load());
            }
        }

        return value;
    }

    /**
     * How much configs changed now?
     */
    private int countChangedConfigs() {
        int size = 0;

        for (int i = 0, length = this.configs.size(); i < length; i++) {
            if (((ConfigObservable) this.configs.valueAt(i)).hasChanges()) {
                ++size;
            }
        }
        return size;
    }

    @Override
    public void addCountObserver(CountObserver observer) {
        if (observer == null)
            return;

        String method = "Adding new count observer";

        boolean result = countObservers.add(observer);
        log(method + ", success: " + result);

        // The new observer gets the current count at once, even if it was already in the set.
        observer.onCountChanged(countChangedConfigs());
    }

    @Override
    public void undoChanges() {
        final String method = "Undo changes requested";
        log(method);

        for (int i = 0, size = this.configs.size(); i < size; i++) {
            ((ConfigObservable) this.configs.valueAt(i)).undo();
        }

        // Runs after every cell's undo, so each observer receives the count once all pending
        // values were dropped.
        for (CountObserver observer : (Set<CountObserver>) countObservers) {
            observer.onCountChanged(countChangedConfigs());
        }
    }

    @Override
    public void removeCountObserver(CountObserver observer) {
        if (observer == null)
            return;

        String method = "Unsubscribing from count observers";

        boolean result = countObservers.remove(observer);
        log(method + ", was in set: " + result);
    }

    @Override
    protected void onReadCompleted(boolean success, Throwable e) {
        // The base class runs and drops the read callback first; observers are told afterwards,
        // because answers to sent commands clear the pending values they carried.
        super.onReadCompleted(success, e);

        for (CountObserver observer : (Set<CountObserver>) countObservers) {
            observer.onCountChanged(countChangedConfigs());
        }
    }

    @Override
    public void rereadAllConfigs(ReadCallback callback) {

        // Dropping pending values first makes every read command go out through load() without
        // data, so a reread never resends edits.
        undoChanges();

        super.rereadAllConfigs(callback);
    }

    @Override
    public void sendChangedConfigs(ReadCallback callback) {
        // The callback must be set before loadConfigs, which calls it directly: with no changed
        // configs it completes at once with success, otherwise onRequestsPrepared receives the
        // list.
        this.callback = callback;

        loadConfigs(getChangedConfigs());
    }

    /**
     * Whether changes of this config are sent to the device right away.
     */
    protected abstract boolean isRequired(int key);

    protected void prepareConfig(int key, Object data) {
        log("Preparing config, code: " + key + ", Data: " + data.toString());

        // The config must exist and already hold a value of the same class as data, because
        // processChange compares classes and throws ClassCastException on a mismatch.
        ConfigObservable value = (ConfigObservable) this.configs.get(key);
        if (value == null)
            throw new IllegalArgumentException("No value at key: " + key);

        value.processChange(data);

        String method = "Config prepared";
        log(method + ", data changed: " + value.hasChanges());

        if (value.isReadable() && !isRequired(key)) {// changes kept for later are counted for the observers
            for (CountObserver observer : (Set<CountObserver>) countObservers) {
                observer.onCountChanged(countChangedConfigs());
            }

        }

        // Write-only or required configs are sent right away.
        if (value.hasChanges() && (!value.isReadable() || isRequired(key))) {
            // For example, a required config changed from 5 to 6 is enqueued here and not counted;
            // setting it back to 5 clears its pending value, so nothing is sent.
            errorReporter.enqueue(value.load());
        }
    }
}
