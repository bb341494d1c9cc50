package app.device.config;

import app.comm.CommandProcessor;
import app.command.Command;
import app.command.TimedCommand;
import contract.CellListener;
import contract.ConfigStore;
import contract.ReadCallback;
import logging.DeviceLog;

import java.util.ArrayList;
import java.util.List;

import androidx.collection.SparseArrayCompat;

/**
 * Keeps config cells by int key and runs mass reads. pendingCount counts down the responses, and
 * the stored callback hears progress and completion.
 */
public abstract class BaseConfigImpl implements ConfigStore {


    /**
     * Configurations are kept here by key.
     */
    protected final SparseArrayCompat configs;

    /**
     * Processor that sends the config commands.
     */
    protected final CommandProcessor errorReporter;

    /**
     * Callback set by {@link #rereadAllConfigs(ReadCallback)}; cleared when the read completes.
     */
    protected ReadCallback callback;

    /**
     * How many responses are left to complete mass read.
     */
    protected int pendingCount;

    /**
     * Is some mass reading currently in progress?
     */
    protected volatile boolean loading = false;

    public BaseConfigImpl(CommandProcessor errorReporter, int size) {
        this.errorReporter = errorReporter;

        configs = new SparseArrayCompat(size);
    }

    @Override
    public void readAllConfigs(ReadCallback callback) {
        final String method = "Read all configs requested";
        log(method);

        // Order matters: cells are cleared, then refilled, then read. Reading first would load
        // cells that are about to be discarded.
        clearAllConfigs();
        readFromSource();
        rereadAllConfigs(callback);
    }


    @Override
    public void clearAllConfigs() {
        final String method = "Clear all configs requested";
        log(method);

        for (int i = 0, size = configs.size(); i < size; i++) {
            ConfigObservable cell = (ConfigObservable) configs.valueAt(i);
            // Drops each cell's subscribers, including the progress listener, so old cells can no
            // longer affect a read.
            cell.clear();
        }

        configs.clear();

        // Responses still in flight from a cancelled read are ignored from here on.
        loading = false;
    }

    /**
     * Called when reading all configs is completed; clears the command processor in the case of an error.
     */
    protected void onReadCompleted(boolean success, Throwable e) {
        final String method = "Read configs completed";
        log(method + ", success: " + success);

        // Cleared first, so responses arriving during or after the callback no longer count.
        loading = false;

        if (!success) {
            errorReporter.clear();
        }

        // The callback runs once per read. It is dropped before it runs, so a read that it starts
        // keeps its own callback.
        if (callback == null)
            return;

        ReadCallback completed = callback;
        callback = null;
        completed.onCompleted(success, e);
    }

    /**
     * Fills the config storage again after it was cleared.
     */
    protected abstract void readFromSource();

    /**
     * Starts a mass read of the given commands and counts the responses still expected.
     */
    protected void loadConfigs(List requests) {
        loading = true;

        // An empty list completes at once with success, without calling onRequestsPrepared.
        if ((pendingCount = requests.size()) == 0) {
            onReadCompleted(true, null);
        } else {
            // The callback must be set before this point, and it sees the list before any command
            // is queued.
            callback.onRequestsPrepared(requests);

            for (Command command : (List<Command>) requests) {
                errorReporter.enqueue(command);
            }
        }
    }

    /**
     * Creating config with additional subscriber that track reading progress.
     */
    protected ConfigObservable createObservable(final TimedCommand command) {
        ConfigObservable cell = new ConfigObservable(true, command);

        cell.subscribe(new CellListener() {
            @Override
            public void onError(int code, Throwable err) {
                // The first error ends the read. Later responses are ignored because loading is
                // then false.
                if (loading) {
                    onReadCompleted(false, err);
                }
            }

            @Override
            public void onValue(Object value) {
                if (loading) {

                    // Every value a cell reports while loading counts as one response. With 3
                    // requests, progress reports 2 and 1, then completion follows at 0.
                    pendingCount--;

                    if (pendingCount == 0) {
                        onReadCompleted(true, null);
                    } else {
                        callback.onProgress(pendingCount, command);
                    }
                }
            }

        });

        return cell;
    }

    /**
     * Creates a config that is only written, holding the given value.
     */
    protected ConfigObservable createPreparedConfig(final TimedCommand command, Object data) {
        // Not readable, so the cell is never part of a mass read.
        ConfigObservable cell = new ConfigObservable(false, command, data);

        return cell;
    }

    /**
     * Get config by it's index.
     *
     * @param key index of config to get.
     * @return config at index; throws IllegalArgumentException if no config with that index exist.
     */
    protected ConfigObservable getConfig(int key) {
        ConfigObservable value = (ConfigObservable)configs.get(key);

        final String method = "Get config requested";
        log(method + ", key: " + key + ", config exist: " + (value != null));

        if (value == null)
            throw new IllegalArgumentException("No config at key: " + key);

        return value;
    }

    @Override
    public SparseArrayCompat getConfigs() {
        return configs;
    }

    protected List getReadableConfigs() {
        // 30 is only the starting capacity.
        final List requests = new ArrayList(30);
        for (int i = 0, size = configs.size(); i < size; i++) {

            ConfigObservable cell = (ConfigObservable) configs.valueAt(i);

            if (cell.isReadable()) {
                // load replaces the cell's command and response subscription, so it must be called
                // once per request sent.
                requests.add(cell.load());
            }
        }

        return requests;
    }

    @Override
    public void rereadAllConfigs(ReadCallback callback) {
        final String method = "Reread all configs requested";
        log(method);

        // Stored before loadConfigs, which uses it.
        this.callback = callback;

        loadConfigs(getReadableConfigs());
    }

    protected void log(String s) {
        DeviceLog.log("BaseConfigImpl " + s);
    }
}
