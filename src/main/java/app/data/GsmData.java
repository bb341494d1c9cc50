package app.data;

/**
 * GSM reading of the tracker: signal level in percent and the connection status code of the main
 * and reserve channel of each server (codes as in MonitoringFragment.statusText).
 */
public class GsmData {
    private final int signalLevel;
    private final int mainStatus;
    private final int reserveStatus;
    private final int secondServerMainStatus;
    private final int secondServerReserveStatus;

    public GsmData(int signalLevel, int mainStatus, int reserveStatus,
                   int secondServerMainStatus, int secondServerReserveStatus) {
        this.signalLevel = signalLevel;
        this.mainStatus = mainStatus;
        this.reserveStatus = reserveStatus;
        this.secondServerMainStatus = secondServerMainStatus;
        this.secondServerReserveStatus = secondServerReserveStatus;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getMainStatus() {
        return mainStatus;
    }

    public int getReserveStatus() {
        return reserveStatus;
    }

    public int getSecondServerMainStatus() {
        return secondServerMainStatus;
    }

    public int getSecondServerReserveStatus() {
        return secondServerReserveStatus;
    }
}
