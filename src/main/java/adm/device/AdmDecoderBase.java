/*
 * Holds the common decoding pipeline for advertisement frames. decode checks the 'N' marker and
 * the device-type byte against getDeviceType. When hasExtendedHeader is true, it reads a
 * packet-type byte validated against the subclass's (type, frame length) pairs, plus a firmware
 * byte. It then hands the buffer to the subclass's parseFrame and, on acceptance, stamps source,
 * time and mode. The buffer's position is shared state, so each step reads from where the previous
 * one stopped.
 */
package adm.device;

import android.os.SystemClock;

import androidx.core.util.Pair;

import device.model.AdmDevice;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class AdmDecoderBase implements Cloneable {

    /**
     * 'N' is 0x4E, positive as a signed byte, so comparing the signed read from decode works.
     */
    private final static int HEADER_MARKER = 'N';

    protected long lastUpdate;
    protected int mode, firmwareVersion, sourceId, packetType;
    protected String deviceName;

    protected String describeDevice()
    {
        return String.format(
                Locale.US,
                "Parse ADM device %s data\n" +
                "\ttelmefenAttribute: %02X\n" +
                "\tdeviceType: %02X\n" +
                "\tpacketType: %02X\n" +
                "\tfirmwareVersion: %02X\n",
                deviceName != null ? deviceName : "N/A",
                HEADER_MARKER,
                getDeviceType().getRawCode(),
                packetType,
                firmwareVersion
        );
    }

    /**
     * Object.clone copies fields shallowly, so array fields such as Adm33Decoder's analog inputs
     * are shared between the copy and the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    private boolean isHeaderMarker(int val)
    {
        return val == HEADER_MARKER;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Compares against the buffer limit, which is the whole frame length, not the bytes remaining.
     */
    private boolean isKnownPair(int packetType, int length)
    {
        final Map<Integer, Integer> expected = getExpectedPairs();
        if (expected == null)
            return false;

        Set<Map.Entry<Integer, Integer>> entries = expected.entrySet();
        for (Map.Entry<Integer, Integer> entry : entries)
        {
            int pt = entry.getKey();
            int packetLength = entry.getValue();

            if (packetType == pt && packetLength == length)
                return true;
        }
        return false;
    }

    protected abstract Map<Integer, Integer> getExpectedPairs();

    public abstract AdmDevice getDeviceType();

    public int getMode() {
        return mode;
    }

    /**
     * Keeps the low seven bits and sets bit 7: 0x05 becomes 0x85. parseHeader reads that bit as
     * its length flag.
     */
    public static int setHighBit(int val)
    {
        return 0x80 | (val & 0x7F);
    }

    /**
     * Modes 1 to 3 are kept; 0 and anything above 3 are stored as 0.
     */
    private void storeMode(int mode)
    {
        this.mode = mode == 0 || mode > 3
                    ? 0
                    : mode;
    }

    protected abstract Pair<Boolean, Boolean> parseFrame(ByteBuffer buf, final int packetType);

    public Pair<Boolean, Boolean> decode(String deviceName, ByteBuffer byteBuffer, final int sourceId, int mode)
    {
        int deviceType = 0;
        final Pair<Boolean, Boolean> decodeResult =
                new Pair<>(false, false);

        // Reset first so that a rejected frame does not leave the previous packet type visible to
        // logging or subclasses.
        packetType = -1;

        // Allows single-byte marker-only frames, but rejects empty frames and two-byte frames.
        if (byteBuffer.limit() < 3 && byteBuffer.limit() != 1)
            return decodeResult;

        int telmefen_attr = byteBuffer.get();
        if (!isHeaderMarker(telmefen_attr))
            return decodeResult;

        // A marker-only frame implies ADM34 and packet type 2, but only for an ADM34 decoder whose
        // name starts with "A34". Any other marker-only frame is rejected; otherwise the type byte
        // is read as usual.
        if (byteBuffer.remaining() == 0) {
            // The deviceName argument is consulted only here; the field used elsewhere is set
            // through setDeviceName.
            if (getDeviceType().equals(AdmDevice.ADM34)
                    && deviceName != null
                    && deviceName.startsWith("A34")) {
                deviceType = AdmDevice.ADM34.getCode();
                packetType = 2;
            } else {
                return decodeResult;
            }
        } else deviceType = byteBuffer.get() & 0xFF;

        if (!AdmDevice.fromCode(deviceType).equals(getDeviceType()))
            // wrong device type
            return decodeResult;

        // When this is false, packetType stays -1 unless the marker-only path set it, and the
        // subclass reads its own header.
        if (hasExtendedHeader()) {

            final Pair<Integer, Boolean> headerResult = parseHeader(byteBuffer);
            if (headerResult == null)
                return decodeResult;

            packetType = headerResult.first;
            final boolean lengthCorrect = headerResult.second;

            this.readFirmwareVersion(byteBuffer);
        }

        final Pair<Boolean, Boolean> parseResult = parseFrame(byteBuffer, packetType);

        // A null result, as DfuDecoder returns, is passed back unchanged, and nothing is recorded.
        if (parseResult != null && parseResult.first) {
            recordReceipt(sourceId);
            storeMode(mode);
        }

        return parseResult;
    }

    private void recordReceipt(int sourceId)
    {
        this.sourceId = sourceId;
        // Uses elapsed time since boot, so the timestamp is unaffected by wall-clock changes.
        lastUpdate = SystemClock.elapsedRealtime();
    }

    /**
     * Reads the firmware version from the formal argument.
     *
     * Over-ride this if this data is not in the common place.
     */
    protected void readFirmwareVersion(final ByteBuffer buf)
    {
        firmwareVersion = 0xFF & buf.get();
    }

    protected Pair<Integer, Boolean> parseHeader(ByteBuffer buf)
    {
        int b = buf.get();
        // Bit 7 is a flag and the low seven bits are the type, so 0x82 gives type 2 with the flag
        // set.
        boolean lengthCorrect = (b & 0x80) > 0;
        int packetType = b & 0x7F;

        if (!isKnownPair(packetType, buf.limit()))
            return null;

        return new Pair<>(packetType, lengthCorrect);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Subclasses whose frames lack the type and firmware bytes after the device type override this
     * to return false.
     */
    protected boolean hasExtendedHeader()     { return true; }
}
