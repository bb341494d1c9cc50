/*
 * Builds the EDACC command, which carries one integer given as an int, as raw argument text or as
 * a Number. Its answer is parsed back from the first parameter into an Integer, and each
 * with-method returns a new command.
 */
package welredex;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EcoAcceleration extends UssdParamCommand {

    public static final Companion companion = new Companion(null);

    @Override
    public TimedCommand withData(Object data) {
        // Data must be a Number and is cut to int by intValue, so 2.7 becomes 2; any other type
        // throws ClassCastException.
        return createFromValue(((Number) (data)).intValue());
    }

    @Override
    public TimedCommand withText(String args) {
        return new EcoAcceleration(args);
    }

    @Override
    public Integer parseAnswer(String postFix, List params) {
        // Only the first parameter is read; an empty list or non-numeric text throws.
        return Integer.parseInt((String) CollectionsKt.first(params));
    }

    public TimedCommand createFromValue(int value) {
        return new EcoAcceleration(value);
    }

    public EcoAcceleration(int gas) {
        // The value is sent as decimal text, so 30 becomes "30".
        this(String.valueOf(gas));
    }

    public EcoAcceleration(String args) {
        super("EDACC", null, args, 1, 2, null);
    }

    public EcoAcceleration(String text, int mask, DefaultConstructorMarker marker) {
        // If bit 0 of mask is set, the text is replaced by an empty string; other bits have no
        // effect.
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
