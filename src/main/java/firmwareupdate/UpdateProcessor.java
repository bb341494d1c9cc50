/*
 * Contract for update engines: set file info and listener, then start; cancel and reset end it.
 */
package firmwareupdate;

import firmwarefile.FirmwareFileInfo;

public interface UpdateProcessor {
    void reset();

    void cancel();

    void setFileInfo(FirmwareFileInfo fileInfo);

    FirmwareFileInfo getFileInfo();

    void setListener(UpdateListener updateListener);

    void start(String deviceAddress, boolean scanNeeded, boolean isPacketLEN);
}
