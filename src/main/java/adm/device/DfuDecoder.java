/*
 * Represents a device in firmware-update mode. Through the constructor and setSourceId, the device
 * can be tracked with a name, mode, source and timestamp without parsing any frame, because
 * parseFrame produces no result.
 */
package adm.device;

import android.os.SystemClock;

import androidx.core.util.Pair;

import device.model.AdmDevice;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DfuDecoder extends AdmDecoderBase
{
    private final static Map<Integer, Integer> expectedPairs = new HashMap<Integer, Integer>();

    static
    {
        expectedPairs.put(222, -1);
    }

    /**
     * Sets state directly instead of through decode, with firmware 0, no packet type and the
     * timestamp taken now.
     */
    public DfuDecoder(int mode, int sourceId, String deviceName)
    {
        this.deviceName       = deviceName;
        this.mode             = mode;
        this.sourceId         = sourceId;
        this.firmwareVersion  = 0;
        this.packetType       = -1;
        this.lastUpdate       = SystemClock.elapsedRealtime();
    }

    public DfuDecoder() { }

    protected Map<Integer, Integer> getExpectedPairs()
    {
        return expectedPairs;
    }

    @Override
    protected Pair<Boolean, Boolean> parseFrame(ByteBuffer buf, final int packetType) { return null; }

    public AdmDevice getDeviceType()
    {
        return AdmDevice.DFU;
    }
    /**
     * Refreshes lastUpdate together with the source, as a successful decode would.
     */
    public void setSourceId(int sourceId)
    {
        this.sourceId = sourceId;
        lastUpdate = SystemClock.elapsedRealtime();
    }
}
