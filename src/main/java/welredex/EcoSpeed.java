/*
 * Builds the EDSPEED command from two speed thresholds and a timeout, written as
 * "first,second,timeout". The reply is parsed back into an EcoSpeedAnswer, and withData rebuilds a
 * command from such an answer.
 */
package welredex;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EcoSpeed extends UssdParamCommand {
    public static final EcoSpeed.Companion companion = new EcoSpeed.Companion(null);

    @Override
    public TimedCommand withData(Object data) {
        // Data must be an EcoSpeedAnswer, otherwise ClassCastException is thrown.
        return createFromAnswer((EcoSpeedAnswer) data);
    }

    @Override
    public TimedCommand withText(String args) {
        return new EcoSpeed(args);
    }

    @Override
    public EcoSpeedAnswer parseAnswer(String postFix, List params) {
        // Indexes 0, 1 and 2 map to the first threshold, second threshold and timeout, the order
        // the three-int constructor writes them in. Fewer than three entries throws
        // IndexOutOfBoundsException.
        return new EcoSpeedAnswer(Integer.parseInt((String) params.get(0)),
                Integer.parseInt((String) params.get(1)),
                Integer.parseInt((String) params.get(2)));
    }

    public TimedCommand createFromAnswer(EcoSpeedAnswer newParams) {
        return new EcoSpeed(newParams.getFirstSpeedThr(), newParams.getSecondSpeedThr(), newParams.getTimeout());
    }

    public EcoSpeed(int firstSpeedThr, int secondSpeedThr, int timeout) {
        // For example, 40, 60 and 10 give the argument "40,60,10".
        this(firstSpeedThr + "," + secondSpeedThr + "," + timeout);
    }

    public EcoSpeed(String args) {
        super("EDSPEED", null, args, 3, 2, null);
    }

    public EcoSpeed(String text, int mask, DefaultConstructorMarker marker) {
        // With bit 0 of mask set, the command starts from an empty argument string.
        this((mask & 1) != 0 ? "" : text);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
