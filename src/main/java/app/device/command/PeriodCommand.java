/*
 * Builds PERIOD commands as a query, with raw text, or with a moving and static time pair, and
 * parses answers into an android.util.Pair of two Integers. withData expects such a Pair, so a
 * parsed answer can be sent back unchanged.
 */
package app.device.command;

import android.util.Pair;

import app.command.TimedCommand;

public class PeriodCommand extends TimedCommand {

    public PeriodCommand() {
        super("PERIOD");
    }

    public PeriodCommand(String value) {
        super("PERIOD " + value);
    }

    public PeriodCommand(int timeMoving, int timeStatic) {
        super("PERIOD " + timeMoving + "," + timeStatic);
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromValue((Pair)data);
    }

    @Override
    public TimedCommand withText(String text) {
        // The text is appended as is after "PERIOD ", without validation.
        return new PeriodCommand(text) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Pair)data);
            }
        };
    }

    public TimedCommand fromValue(Pair value) {
        // The raw Pair's elements are cast to int, so each must be an Integer; any other type
        // throws ClassCastException, and a null element throws NullPointerException.
        return new PeriodCommand((int)value.first,(int)value.second) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Pair)data);
            }
        };
    }

    protected Pair parseAnswer(String answerStr) {
        // example: PERIOD 30,40
        String[] separate = answerStr.split(" ");
        // No length check is made: an answer without a space or a comma throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] setting = separate[1].split(",");
        int timeMove = Integer.parseInt(setting[0]);
        int timeStatic = Integer.parseInt(setting[1]);
        return new Pair(timeMove, timeStatic);
    }
}
