package events;

import app.ble.ConnectionState;
import app.ui.ConsumableEvent;

/**
 * One connection state change for the scan screen: the stage, its code (attempt number, progress
 * count, mode or error code) and the error, if any. Handled once: getHandledContent() marks it.
 */
public final class ConnectionEvent extends ConsumableEvent {
    private final ConnectionState stage;
    private final int code;
    private final Throwable error;

    public ConnectionEvent(ConnectionState stage, int code, Throwable error) {
        super(code);
        this.stage = stage;
        this.code = code;
        this.error = error;
    }

    public ConnectionState getStage() {
        return stage;
    }

    public int getCode() {
        return code;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isHandled() {
        return isConsumed();
    }

    /**
     * This event the first time, marking it handled; null once it was handled.
     */
    public ConnectionEvent getHandledContent() {
        if (isConsumed()) {
            return null;
        }
        markConsumed();
        return this;
    }

    @Override
    public String toString() {
        return "ConnectionEvent(stage=" + stage + ", code=" + code + ", error=" + error + ")";
    }
}
