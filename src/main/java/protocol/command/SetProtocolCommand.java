/*
 * Builds SETPROTOCOL commands that read or set the protocol, optionally for an index, and parses
 * the answer into a ProtocolType. withText and forProtocol return commands carrying the same index
 * and flag, and their withData again goes through forProtocol.
 */
package protocol.command;

import app.command.TimedCommand;

public class SetProtocolCommand extends TimedCommand {
    private final int index;

    /**
     * When this is false the index is left out of the text, but it is still kept for derived
     * commands.
     */
    private final boolean withIndex;

    public SetProtocolCommand(int index, int value, boolean withIndex)  {
        // Index 2 and value 1 give SETPROTOCOL2 1 with the flag, and SETPROTOCOL 1 without it.
        super("SETPROTOCOL" + (withIndex? index : "") + " " + value);
        this.index = index;
        this.withIndex = withIndex;
    }

    public SetProtocolCommand(int index, String text, boolean withIndex)  {
        super("SETPROTOCOL" + (withIndex? index : "") + " " + text);
        this.index = index;
        this.withIndex = withIndex;
    }

    public SetProtocolCommand(int index, boolean withIndex)  {
        super("SETPROTOCOL" + (withIndex? index : ""));
        this.index = index;
        this.withIndex = withIndex;
    }

    @Override
    protected Object convertAnswer(Object data) {
        return parseAnswer((String)data);
    }

    @Override
    public TimedCommand withData(Object data) {
        ProtocolType protocol = (ProtocolType)data;
        return forProtocol(protocol);
    }

    @Override
    public TimedCommand withText(String text) {
        return new SetProtocolCommand(index, text, withIndex) {
            @Override
            protected Object convertAnswer(Object data) {
                return super.parseAnswer((String)data);
            }

            @Override
            public TimedCommand withData(Object data) {
                ProtocolType protocol = (ProtocolType)data;
                return super.forProtocol(protocol);
            }
        };
    }

    public TimedCommand forProtocol(ProtocolType value) {
        // Sends the constant's ordinal, so EGTS is sent as 1.
        return new SetProtocolCommand(index, value.ordinal(), withIndex) {
            @Override
            protected Object convertAnswer(Object data) {
                return super.parseAnswer((String)data);
            }

            @Override
            public TimedCommand withData(Object data) {
                ProtocolType protocol = (ProtocolType)data;
                return super.forProtocol(protocol);
            }
        };
    }


    protected ProtocolType parseAnswer(String answer) {
        // Takes the second space-separated token. An answer with no space throws
        // ArrayIndexOutOfBoundsException, which the catch below does not cover.
        String based = answer.split(" ")[1];
        try {
            int value = Integer.parseInt(based);
            // Out-of-range numbers fall back to ADM through fromOrdinal, so 5 yields ADM rather
            // than an error.
            return ProtocolType.fromOrdinal(value);
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("SetProtocol command error, invalid answer: " + answer);
        }
    }
}
