package app.update;

import app.comm.CommandProcessor;
import app.devicemode.SensorSyncController;

/**
 * Keeps the session's command processor and sensor configuration and its own run state. What it
 * sends while started is not in this tree: prepare/start/stop only move the state.
 */
public class DefaultFirmwareUpdater implements FirmwareUpdater {
    private final CommandProcessor processor;
    private final SensorSyncController configuration;
    private volatile boolean prepared;
    private volatile boolean running;

    public DefaultFirmwareUpdater(CommandProcessor processor, SensorSyncController configuration) {
        this.processor = processor;
        this.configuration = configuration;
    }

    @Override
    public void prepare() {
        prepared = true;
    }

    @Override
    public void start() {
        running = prepared;
    }

    @Override
    public void stop() {
        running = false;
        prepared = false;
    }

    public boolean isRunning() {
        return running;
    }
}
