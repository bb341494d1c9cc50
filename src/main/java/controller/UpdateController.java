package controller;

import app.device.config.ConfigObservable;
import contract.ConfigStore;

/**
 * Periodic state queries of a connected tracker (implemented by
 * app.device.config.BleAutoCatchController), plus BLE auto catch. readAllConfigs creates the state
 * cells the device has, reads them once and starts the polling loop; clearAllConfigs stops it.
 * setStateX requests state X at once and then on every tick; clearStateX stops the ticks. State 0
 * is read once only. A getter of a state the device lacks throws IllegalArgumentException.
 */
public interface UpdateController extends ConfigStore {
    void startAutoCatch(int deviceFilter, int rssi);

    void stopAutoCatch();

    void setStateOne();

    void clearStateOne();

    ConfigObservable getStateOne();

    void setStateTwo();

    void clearStateTwo();

    ConfigObservable getStateTwo();

    void setStateThree();

    void clearStateThree();

    ConfigObservable getStateThree();

    void setStateFour();

    void clearStateFour();

    ConfigObservable getStateFour();

    void setStateFive();

    void clearStateFive();

    ConfigObservable getStateFive();

    ConfigObservable getStateZero();

    /**
     * Polling interval in ms (default 5000), used from the next tick.
     */
    void setDelayMs(int delayMs);
}
