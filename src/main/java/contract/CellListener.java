package contract;

import app.terminal.callbacks.ConfigErrors;

/**
 * Subscriber of a config cell (app.device.config.ConfigObservable). onValue gets the cell's value
 * (the pending local change if there is one); onError gets code 4 and the cause when a read or
 * write of the cell fails. By default the error is only logged.
 */
public interface CellListener {
    void onValue(Object value);

    default void onError(int code, Throwable error) {
        ConfigErrors.logError(this, code, error);
    }
}
