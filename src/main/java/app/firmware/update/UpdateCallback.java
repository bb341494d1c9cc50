/*
 * Gets told whether a finished firmware update check succeeded.
 */
package app.firmware.update;

public interface UpdateCallback {
    void onResult(boolean isDownloaded);
}
