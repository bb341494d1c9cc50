/*
 * Builds the EDBRK command with one integer argument, created from an int, from text or from a
 * Number. Its answer comes back as an Integer parsed from the first reply parameter, and each
 * with-method yields a fresh command.
 */
package welredex;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EcoBrake extends UssdParamCommand {
    public static final EcoBrake.Companion companion = new EcoBrake.Companion(null);

    @Override
    public TimedCommand withData(Object data) {
        // A non-Number argument throws ClassCastException, and fractions are dropped by intValue.
        return createFromValue(((Number) data).intValue());
    }

    @Override
    public TimedCommand withText(String args) {
        return new EcoBrake(args);
    }

    @Override
    public Integer parseAnswer(String postFix, List params) {
        // Any parameters after the first are ignored, and text that is not a number throws
        // NumberFormatException.
        return Integer.parseInt((String) CollectionsKt.first(params));
    }

    public TimedCommand createFromValue(int value) {
        return new EcoBrake(value);
    }

    public EcoBrake(int gas) {
        // The int becomes its decimal string, so -5 gives "-5".
        this(String.valueOf(gas));
    }

    public EcoBrake(String args) {
        super("EDBRK", null, args, 1, 2, null);
    }

    public EcoBrake(String text, int i, DefaultConstructorMarker marker) {
        // When mask has bit 0 set, an empty argument string is used instead of text.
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
