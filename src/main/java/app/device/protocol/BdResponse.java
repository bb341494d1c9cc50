/*
 * Holds a parsed bd reply; flags and sequence arrive as int and are narrowed to their low 8 and 16
 * bits.
 */
package app.device.protocol;

import packet.Packet;

public class BdResponse {
    private final byte flags;
    private final Packet key;
    private final short sequence;

    public BdResponse(int flags, Packet key, int sequence) {
        this.flags = (byte) flags;
        this.key = key;
        this.sequence = (short) sequence;
    }
}
