/*
 * Builds the OUTPUT command for two outputs and turns its answer into a DoubleOutputAnswer. A
 * command made from two booleans sends OUTPUT a,b and, once the answer is confirmed to start with
 * OUTPUT, returns the stored values. A command made from text instead parses the digits of the
 * answer's second token. withData and withParams build a new boolean command from an answer
 * object.
 */
package app.output;

import app.command.TimedCommand;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class DoubleOutputCommand extends TimedCommand {
    /**
     * When true, parseAnswer checks only the answer's prefix and returns the stored values.
     */
    private final boolean fromBooleans;

    /**
     * Filled only by the boolean constructor, always with two entries; otherwise it stays null.
     */
    private Boolean[] values;

    public DoubleOutputCommand(String args, boolean fromBooleans) {
        super( "OUTPUT " + args);
        this.fromBooleans = fromBooleans;
    }

    public DoubleOutputCommand(String args, boolean fromBooleans, int i, DefaultConstructorMarker marker) {
        // Bit 0 of i replaces args with an empty string and bit 1 replaces fromBooleans with
        // false; for example, i = 3 yields the text-mode command "OUTPUT ".
        this( ( i & 1)!=0 ? "" : args,( i & 2)!=0 ? false : fromBooleans);
    }

    public DoubleOutputCommand(boolean firstOutState, boolean secOutState) {
        // For example, (true, false) sends OUTPUT 1,0.
        this((firstOutState ? 1 : 0) + "," + (secOutState ? 1 : 0), true);
        this.values = new Boolean[]{firstOutState, secOutState};
    }

    @Override
    public Object convertAnswer(Object preparedAnswerData) {
        return this.parseAnswer((String) preparedAnswerData);
    }

    @Override
    public TimedCommand withData(Object newParams) {
        return this.withParams((DoubleOutputAnswer) newParams);
    }

    @Override
    public TimedCommand withText(String args) {
        // The text argument is not used; the result is the text-mode command built with both
        // defaults, i = 3.
        return  new DoubleOutputCommand(null,false,3,null);
    }

    public TimedCommand withParams(DoubleOutputAnswer newParams) {
        return  new DoubleOutputCommand(newParams.getFirstOutState(), newParams.getSecOutState());
    }

    protected app.output.DoubleOutputAnswer parseAnswer(String preparedAnswerData) {
        boolean secOutState = true;
        // The prefix check ignores case, so an answer starting with output is accepted as well.
        if (!StringsKt.startsWith(preparedAnswerData, "OUTPUT", true)) {
            String message = "Incorrect OUTPUT answer: " + preparedAnswerData;
            throw new IllegalArgumentException(message);
        } else {
            boolean firstOutState;
            if (this.fromBooleans) {
                // The answer repeats the values that were written
                Boolean[] writeValues = this.values;
                if (writeValues == null || writeValues.length == 0) {
                    throw new IllegalArgumentException("Write values is null, OUTPUT error!");
                }

                Boolean firstValue = writeValues[0];
                writeValues = this.values;
                Boolean secondValue = writeValues[1];
                return new app.output.DoubleOutputAnswer(firstValue, secondValue);
            } else {
                // Splits on single spaces with no limit, so exactly one space must separate OUTPUT
                // from the states, as in OUTPUT 1,0.
                List parts = StringsKt.split(preparedAnswerData, new String[]{" "}, false, 0);
                if (parts.size() != 2) {
                    String message = "Incorrect OUTPUT answer: " + preparedAnswerData;
                    throw new IllegalArgumentException(message);
                } else {
                    // The first character of the second token sets the first output and its last
                    // character sets the second; 1,0 gives true and false, and a non-digit
                    // character makes digitToInt throw.
                    if (CharsKt.digitToInt(StringsKt.first((CharSequence) parts.get(1))) == 1) {
                        firstOutState = true;
                    } else {
                        firstOutState = false;
                    }

                    if (CharsKt.digitToInt(StringsKt.last((CharSequence) parts.get(1))) != 1) {
                        secOutState = false;
                    }

                    return new app.output.DoubleOutputAnswer(firstOutState, secOutState);
                }
            }
        }
    }

    public static final DoubleOutputCommand.Companion Companion;

    static {
        Companion = new DoubleOutputCommand.Companion((DefaultConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
