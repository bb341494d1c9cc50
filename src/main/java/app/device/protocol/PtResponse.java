/*
 * Wraps the data bytes of a pt reply; PtRequest supplies sixteen.
 */
package app.device.protocol;

public class PtResponse {
    private final byte[] data;

    public PtResponse(byte[] data) {
        this.data = data;
    }
}
