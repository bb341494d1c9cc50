package contract;

import androidx.collection.SparseArrayCompat;

/**
 * Config cells of one device by int key, read from the device in one go.
 */
public interface ConfigStore {
    /**
     * Drops the cells, creates them again for the device and reads every readable one.
     */
    void readAllConfigs(ReadCallback callback);

    /**
     * Reads every readable cell again, keeping the cells.
     */
    void rereadAllConfigs(ReadCallback callback);

    /**
     * Drops every cell and its subscribers; responses still in flight are ignored.
     */
    void clearAllConfigs();

    SparseArrayCompat getConfigs();
}
