package status;

/**
 * Progress of reading the device: status 0 starts a read of total commands, any other status
 * (2) reports one more command done.
 */
public final class ScanStatus {
    private final int status;
    private final int total;

    public ScanStatus(int status, int total) {
        this.status = status;
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }
}
