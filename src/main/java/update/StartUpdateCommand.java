package update;

import java.util.Locale;

import app.command.StringCommand;

/**
 * Opens a firmware transfer over Bluetooth classic: "UPDATE <image size>,<packet size>" (ended by
 * the channel's 0x00 like every text command). The tracker answers "UPDATE OK" when it is ready
 * for the data packets, anything else (e.g. "UPDATE ERROR") refuses. The answer is a Boolean.
 */
public class StartUpdateCommand extends StringCommand {
    /**
     * Packet sizes of FwUpdateProcessor: 200 bytes in small-packet mode, otherwise 4096.
     */
    public static final int SMALL_PACKET = 200;
    public static final int PACKET = 4 * 1024;

    /**
     * The tracker may erase its update area before answering.
     */
    private static final int TIMEOUT = 10000;

    public StartUpdateCommand(int size, boolean smallPackets) {
        super(String.format(Locale.ENGLISH, "UPDATE %d,%d", size, smallPackets ? SMALL_PACKET : PACKET));
    }

    @Override
    protected Object convertAnswer(Object answer) {
        return ((String) answer).trim().toUpperCase(Locale.ENGLISH).startsWith("UPDATE OK");
    }

    @Override
    public int getTimeout() {
        return TIMEOUT;
    }
}
