/*
 * Builds PROTOCOL command text for reading or setting a value and turns the device answer into a
 * ValueSplitter. withText and forValue each return a new command whose withData again goes through
 * forValue. Chained calls therefore keep producing commands of this kind that parse answers the
 * same way.
 */
package protocol.command;

import app.command.TimedCommand;

/**
 * Configuration - Protocol type
 */
public class ProtocolCommand extends TimedCommand {
    /**
     * Protocol getter
     */
    public ProtocolCommand() {
        super("PROTOCOL");
    }

    /**
     * Protocol setter
     * @param value Config value
     */
    public ProtocolCommand(int value) {
        super("PROTOCOL " + value);
    }

    /**
     * Protocol command with raw text
     * @param value Config value
     */
    public ProtocolCommand(String value) {
        super("PROTOCOL " + value);
    }

    @Override
    protected Object convertAnswer(Object data) {
        // The answer must be a String, or the cast throws ClassCastException.
        return parseAnswer((String)data);
    }

    @Override
    public TimedCommand withData(Object data) {
        ValueSplitter protocol = (ValueSplitter)data;
        // The data must be a ValueSplitter, and its integer value becomes the command argument.
        return forValue(protocol);
    }

    @Override
    public TimedCommand withText(String text) {
        return new ProtocolCommand(text) {
            @Override
            protected Object convertAnswer(Object data) {
                return super.parseAnswer((String)data);
            }

            @Override
            public TimedCommand withData(Object data) {
                ValueSplitter config = (ValueSplitter)data;
                return super.forValue(config);
            }
        };
    }

    public TimedCommand forValue(ValueSplitter value) {
        return new ProtocolCommand(value.getValue()) {
            @Override
            protected Object convertAnswer(Object data) {
                return super.parseAnswer((String)data);
            }

            @Override
            public TimedCommand withData(Object data) {
                ValueSplitter config = (ValueSplitter)data;
                return super.forValue(config);
            }
        };
    }

    /**
     * Reads the number after the first equals sign, up to the first space, so an answer such as
     * X=12 rest gives 12. Text after a second equals sign is ignored. A missing equals sign raises
     * IllegalArgumentException, and a non-numeric token raises NumberFormatException.
     */
    protected ValueSplitter parseAnswer(String answer) {
        String[] split = answer.split("=");
        if (split.length > 1) {
            String based = split[1];
            String tokens[] = based.split(" ");
            return new ValueSplitter(Integer.parseInt(tokens[0]));
        } else {
            throw new IllegalArgumentException("Protocol command error, invalid answer: " + answer);
        }
    }


}
