/*
 * Builds the EDSIDE command with a single integer side value, taken from an int, from text or from
 * a Number. The reply's first parameter is parsed back into an Integer, and each with-method
 * produces a new command.
 */
package welredex;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EcoSide extends UssdParamCommand {
    public static final EcoSide.Companion companion = new EcoSide.Companion(null);

    @Override
    public TimedCommand withData(Object obj) {
        // A non-Number argument throws ClassCastException; a fractional value is truncated by
        // intValue.
        return createFromValue(((Number) obj).intValue());
    }

    @Override
    public TimedCommand withText(String args) {
        return new EcoSide(args);
    }

    @Override
    public Integer parseAnswer(String postFix, List params) {
        // Only the first reply parameter counts, and an empty list or non-numeric text throws.
        return Integer.parseInt((String) CollectionsKt.first(params));
    }

    public TimedCommand createFromValue(int value) {
        return new EcoSide(value);
    }

    public EcoSide(int side) {
        // The side is passed on as decimal text, so 1 becomes "1".
        this(String.valueOf(side));
    }

    public EcoSide(String args) {
        super("EDSIDE", null, args, 1, 2, null);
    }

    public EcoSide(String text, int mask, DefaultConstructorMarker marker) {
        // A set bit 0 in mask discards text in favour of an empty string.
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
