/*
 * Adds session handling on top of the base pipeline. parseFrame reads a session byte and decodes
 * voltage, status and the subclass payload only when that byte differs from the last one seen. A
 * repeated session byte leaves all earlier readings in place.
 */
package adm.device;

import androidx.core.util.Pair;

import java.nio.ByteBuffer;
import java.util.Locale;

public abstract class AdmSessionDecoder extends AdmDecoderBase
{
    /**
     * Starts at -1, which no unsigned byte equals, so the first frame always counts as a new
     * session.
     */
    private int sessionId = -1;
    protected float voltage;
    protected int status;

    protected String describeSession()
    {
        String d = describeDevice();

        return String.format(Locale.US,
                "%s" +
                "\tsessionId: %02X\n" +
                "\tvoltage: %.1f\n" +
                "\tstatus: %02X\n",
                d,
                sessionId,
                voltage,
                status
        );
    }

    protected abstract void parsePayload(ByteBuffer buf, final int packetType);

    @Override
    protected Pair<Boolean, Boolean> parseFrame(ByteBuffer buf, final int packetType)
    {
        int sessionId = buf.get() & 0xFF;
        boolean newSession = sessionId != this.sessionId;
        this.sessionId = sessionId;

        if (newSession) {
            // Tenths of a volt: a raw 33 gives 3.3.
            voltage = (buf.get() & 0xFF) / 10.0f;
            status = buf.get() & 0xFF;

            parsePayload(buf, packetType);
        }

        // Always accepted; the second value is true only for a new session.
        return new Pair<>(true, newSession);
    }
}
