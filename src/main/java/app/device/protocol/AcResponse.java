/*
 * Holds the fields of a parsed ac reply; version and mode arrive as int and are narrowed to byte,
 * so only their low eight bits are kept.
 */
package app.device.protocol;

public class AcResponse {
    private final byte version;
    private final byte[] ident;
    private final byte mode;
    private final short counter;
    private final byte[] address;

    public AcResponse(int version, byte[] ident, int mode, short counter, byte[] address) {
        this.version = (byte) version;
        this.ident = ident;
        this.mode = (byte) mode;
        this.counter = counter;
        this.address = address;
    }
}
