/*
 * Sends "BLEAUTOCATCH" with a channel and optionally a mode and timeout, and accepts only the
 * answer "BLEAUTOCATCH IS STARTED", which becomes Boolean.TRUE. withData and withText return
 * anonymous copies built from all three stored fields. Their overrides send answers to
 * parseStarted and data to toCommand, so copies of copies behave alike.
 */
package device.command;

import app.command.TimedCommand;

public class BleAutoCatchCommand extends TimedCommand {
    private final int channel;
    private final int mode;
    private final int timeoutSeconds;

    /**
     * The text carries only the channel, yet mode 0 and timeout 120 are stored; a copy from
     * toCommand or withText therefore sends them, e.g. channel 3 sends "BLEAUTOCATCH 3" here but
     * "BLEAUTOCATCH 3,0,120" from a copy.
     */
    public BleAutoCatchCommand(int channel) {
        super("BLEAUTOCATCH " + channel);
        this.channel = channel;
        mode = 0;
        timeoutSeconds = 120;
    }

    public BleAutoCatchCommand(int channel, int mode) {
        super("BLEAUTOCATCH " + channel + "," + mode);
        this.channel = channel;
        this.mode = mode;
        timeoutSeconds = 120;
    }

    public BleAutoCatchCommand(int channel, int mode, int timeoutSeconds) {
        super("BLEAUTOCATCH " + channel + "," + mode + "," + timeoutSeconds);
        this.channel = channel;
        this.mode = mode;
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * The Boolean argument is ignored; the copy depends only on this command's channel, mode and
     * timeout.
     */
    public TimedCommand toCommand(Boolean dummy) {
        return new BleAutoCatchCommand(channel, mode, timeoutSeconds) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseStarted((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.toCommand((Boolean) v);
            }
        };
    }
    protected Boolean parseStarted(String answer) { // BLEAUTOCATCH IS STARTED
        // The comparison ignores case but not spacing, so an answer with a trailing space or line
        // break is rejected by the throw below.
        if (answer.equalsIgnoreCase("BLEAUTOCATCH IS STARTED")) return Boolean.TRUE;
        throw new IllegalArgumentException("Incorrect BLEAUTOCATCH IS STARTED answer: " + answer);
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseStarted((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return toCommand((Boolean) data);
    }


    @Override
    public TimedCommand withText(String t) {
        // The text t is ignored; the result is the same as toCommand would give.
        return new BleAutoCatchCommand(channel, mode, timeoutSeconds) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseStarted((String)s);
            }

            @Override
            public TimedCommand withData(Object v) {
                return super.toCommand((Boolean) v);
            }
        };
    }
}
