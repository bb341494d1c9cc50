/*
 * Builds the EDCRASH command with two integer thresholds written as "light,hard". Its reply is
 * parsed back into an EcoCrashAnswer, and withData turns such an answer into a new command with
 * the same values.
 */
package welredex;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EcoCrash extends UssdParamCommand {
    public static final EcoCrash.Companion companion = new EcoCrash.Companion(null);

    @Override
    public TimedCommand withData(Object data) {
        // Data must be an EcoCrashAnswer, otherwise ClassCastException is thrown.
        return createFromAnswer((EcoCrashAnswer) data);
    }

    @Override
    public TimedCommand withText(String args) {
        return new EcoCrash(args);
    }

    @Override
    public EcoCrashAnswer parseAnswer(String postFix, List params) {
        // Index 0 is the light threshold and index 1 the hard one, the same order the two-int
        // constructor writes them in. A list with fewer than two entries throws
        // IndexOutOfBoundsException, and any extra entries are ignored.
        return new EcoCrashAnswer(Integer.parseInt((String) params.get(0)), Integer.parseInt((String) params.get(1)));
    }

    public TimedCommand createFromAnswer(EcoCrashAnswer newParams) {
        return new EcoCrash(newParams.getLightCrashThr(), newParams.getHardCrashThr());
    }

    public EcoCrash(int lightCrashThr, int hardCrashThr) {
        // For example, 3 and 8 give the argument "3,8".
        this(lightCrashThr + "," + hardCrashThr);
    }

    public EcoCrash(String args) {
        super("EDCRASH", null, args, 2, 2, null);
    }

    public EcoCrash(String text, int i, DefaultConstructorMarker marker) {
        // Bit 0 of i set means the command starts from an empty argument string.
        this((i & 1) != 0 ? "" : text);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
