package app.sensor;

import app.comm.CommandProcessor;

/**
 * Sensor module of a supported BLE device; its commands go through the session's processor.
 */
public class DefaultSensorModule implements SensorModule {
    private final CommandProcessor processor;

    public DefaultSensorModule(CommandProcessor processor) {
        this.processor = processor;
    }

    public CommandProcessor getProcessor() {
        return processor;
    }
}
