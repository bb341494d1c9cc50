package app.transport;

import enums.EntryList;
import enums.EntryLists;

/**
 * DefaultDataChannel treats every type other than SENT as incoming data.
 */
public enum DataEventType {
    SENT,
    RECEIVED;

    private static final EntryList entries = EntryLists.of(values());

}
