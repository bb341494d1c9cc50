package app.device.config;

import android.util.Log;

import app.command.TimedCommand;
import contract.CellListener;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A device config value plus an optional local pending change. getValue prefers the pending value.
 * A null pendingValue means no change, so null cannot be a pending change.
 */
public class ConfigObservable {

    private volatile Object currentValue;

    private volatile Object pendingValue;

    private TimedCommand config;

    private Disposable subscription;

    private final boolean readable;

    private final CopyOnWriteArrayList subscribers;

    /**
     * Creates observable configuration which has no value yet.
     *
     * @param readable does this config can be readable from device or only writable?
     * @param config   command used to read or write this config
     */
    public ConfigObservable(boolean readable, TimedCommand config) {
        this.readable = readable;

        this.config = config;

        subscribers = new CopyOnWriteArrayList();
    }

    /**
     * Creates observable configuration which has value yet.
     *
     * @param readable does this config can be readable from device or only writable?
     * @param config   command used to read or write this config
     */
    public ConfigObservable(boolean readable, TimedCommand config, Object value) {
        currentValue = value;

        this.readable = readable;

        this.config = config;

        subscribers = new CopyOnWriteArrayList();
    }

    /**
     * Setting value when response to the request comes.
     */
    private void setValue(Object value) {
        // A response overwrites the current value and drops any unsent local change.
        currentValue = value;

        pendingValue = null;

        notifySubscribers();
    }

    /**
     * Notify all that value changed.
     */
    private void notifySubscribers() {
        Object valueToTransmit = (pendingValue != null) ? pendingValue : currentValue;

        for (Object s : subscribers) {
            CellListener subscriber = (CellListener) s;
            subscriber.onValue(valueToTransmit);
        }
    }

    /**
     * Notify all subscribers about the error. Called then error happened in value.
     */
    private void notifyFailure(int code, Throwable error) {
        for (Object s : subscribers) {
            CellListener subscriber = (CellListener) s;
            subscriber.onError(code, error);
        }
    }

    /**
     * Remove all listeners on this cell and clean internal values.
     */
    public void clear() {
        // After clear, config is null, so load and refresh would throw. The cell cannot be reused.
        subscribers.clear();

        if (subscription != null) {
            subscription.dispose();
        }

        config = null;
        currentValue = null;
        pendingValue = null;
    }

    /**
     * Drop all data set by {@link #processChange(Object)}.
     */
    public void undo() {
        pendingValue = null;

        notifySubscribers();
    }

    /**
     * Returns config with data set, you can send it to the device.
     */
    public TimedCommand load() {

        // With nothing pending, the command carries empty text. Otherwise it carries the pending
        // data.
        if (pendingValue == null)
            config = config.withText("");
        else
            config = config.withData(pendingValue);

        // The first handler stores the response and notifies subscribers. The second reports code
        // 4 with the error to them.
        subscription = (Disposable) (config.answers().subscribeWith(new DisposableSingleObserver() {

            @Override
            public void onSuccess(Object value) {
                setValue(value);

                dispose();
            }

            @Override
            public void onError(Throwable t) {
                notifyFailure(4, t);

                dispose();
            }
        }));

        return config;
    }

    public Object getValue() {
        return (pendingValue == null) ? currentValue : pendingValue;
    }

    /**
     * Unlike load, builds a command without changing the cell or subscribing.
     */
    public TimedCommand refresh() {
        return (pendingValue == null) ? config.withData(currentValue) : config.withData(pendingValue);
    }

    public boolean hasChanges() {
        return pendingValue != null;
    }

    /**
     * Can this config be read from device?
     */
    public boolean isReadable() {
        return readable;
    }

    /**
     * Sets data to config and prepare to send this configuration to the device.
     * Compares data with values previously set values and value given from response, won't apply
     * value if these shows equals. Use {@link #undo()} to drop changes.
     */
    public void processChange(Object data) {

        // Requires a non-null currentValue and data of exactly the same class. A subclass is
        // rejected.
        if (!currentValue.getClass().equals(data.getClass()))
            throw new ClassCastException("Wrong incoming object Class -> \n" +
                    data.getClass().getSimpleName() + "cannot be set to" +
                    currentValue.getClass().getSimpleName());

        // Setting the device's own value reverts the change. Subscribers hear of it only if a
        // pending value was dropped.
        if (currentValue.equals(data)) {
            Log.d("ConfigurationObservable", "Process changes: data equals " +
                    currentValue.getClass().getSimpleName() + " old client data cleared");

            // raise only if there is something to clear.
            if (pendingValue == null)
                return;

            // Write-only cells drop or keep pending values silently.
            pendingValue = null;

            // Only readable configs notify subscribers.
            if (!readable)
                return;

        } else {
            Log.d("ConfigurationObservable", "Process changes: data not equals " +
                    currentValue.getClass().getSimpleName() + " new data applied");
            // Write-only cells keep the pending value silently.
            pendingValue = data;

            // Only readable configs notify subscribers.
            if (!readable)
                return;
        }

        notifySubscribers();
    }

    /**
     * Subscribes to changes. Note that subscriber will receive latest value immediately after subscription if there
     * is some value present.
     */
    public void subscribe(CellListener subscriber) {
        if (subscriber == null)
            return;

        Log.d("ConfigurationObservable", config + " New subscriber added: " + subscribers.add(subscriber));

        // Do not notify about changes if there is no value.
        if (currentValue == null) {
            return;
        }

        Object valueToTransmit = (pendingValue != null) ? pendingValue : currentValue;

        subscriber.onValue(valueToTransmit);
    }

    /**
     * Unsubscribes subscriber from changes.
     */
    public void unsubscribe(CellListener subscriber) {
        Log.d("ConfigurationObservable", config + " Unsubscribe: " + subscribers.remove(subscriber));
    }
}
