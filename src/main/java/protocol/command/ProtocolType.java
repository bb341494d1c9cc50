/*
 * Protocol kinds, identified by their ordinal position.
 */
package protocol.command;

public enum ProtocolType {
    ADM,
    EGTS,
    M2M;

    /**
     * Scans every constant, and any number that matches none, such as 7 or -1, yields ADM.
     */
    public static ProtocolType fromOrdinal(int value) {
        for (ProtocolType protocol: ProtocolType.values()) {
            if(protocol.ordinal() == value) {
                return protocol;
            }
        }
        return ADM;
    }
}
