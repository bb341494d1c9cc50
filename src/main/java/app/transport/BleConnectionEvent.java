/*
 * Immutable value pairing a BleEvent with an integer that changed alongside it, with equality,
 * hashing and text built from both fields.
 */
package app.transport;

import app.ble.BleEvent;
import kotlin.jvm.internal.Intrinsics;

public final class BleConnectionEvent {
    private final BleEvent bleEvent;
    private final int changedValue;

    public BleConnectionEvent(BleEvent bleEvent, int changedValue) {
        Intrinsics.checkNotNullParameter(bleEvent, "bleEvent");

        this.bleEvent = bleEvent;
        this.changedValue = changedValue;
    }

    public final BleEvent getBleEvent() {
        return this.bleEvent;
    }

    public final int getChangedValue() {
        return this.changedValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BleConnectionEvent)) {
            return false;
        } else {
            BleConnectionEvent event = (BleConnectionEvent)other;
            // bleEvent is compared with == rather than equals, so events match only when they hold
            // the same BleEvent instance and the same changedValue.
            if (this.bleEvent != event.bleEvent) {
                return false;
            } else {
                return this.changedValue == event.changedValue;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields as hash * 31 + value, e.g. a BleEvent hash of 10 and changedValue 3
        // give 313.
        return this.bleEvent.hashCode() * 31 + this.changedValue;
    }

    @Override
    public String toString() {
        BleEvent event = this.bleEvent;
        int value = this.changedValue;
        return "BleConnectionEvent(bleEvent=" + event + ", changedValue=" + value + ")";
    }
}
