package contract;

/**
 * Hears how many config cells hold changes not yet sent to the device.
 */
public interface CountObserver {
    void onCountChanged(int count);
}
