package update;

import app.command.BinaryCommand;

/**
 * One packet of the firmware image, sent as raw bytes with no terminator (the tracker knows the
 * packet size from StartUpdateCommand; only the last packet is shorter). The tracker answers each
 * packet with a short frame (e.g. "OK"); the answer is handed on as its bytes.
 */
public class DataPacketCommand extends BinaryCommand {

    public DataPacketCommand(byte[] data) {
        super();
        setBytes(data);
    }

    @Override
    protected Object convertAnswer(Object answer) {
        return answer;
    }

    /**
     * The data channel appends the 0x00 terminator only to commands that report true here, so
     * packets go out as they are.
     */
    @Override
    public boolean isCancellable() {
        return false;
    }
}
