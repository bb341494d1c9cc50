/*
 * Marks a ConnectionData event as bytes written out or bytes received.
 */
package app.transport;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DataEventType {
    SENT,
    RECEIVED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
