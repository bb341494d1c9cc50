/*
 * Converts between the IMPULSE text command and ImpulseAnswer: withData renders an answer as
 * setter arguments, withText wraps raw argument text, and parseAnswer turns the reply's first two
 * parameters back into an answer.
 */
package impulse.answer;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

/**
 * "IMPULSE" reads the work modes of the two discrete inputs; the reply and the setter are
 * "IMPULSE <mode0>,<mode1>".
 */
public final class ImpulseAnswerFormat extends UssdParamCommand {

    public ImpulseAnswerFormat() {
        this("");
    }

    private ImpulseAnswerFormat(String args) {
        super("IMPULSE", null, args, 2, 2, null);
    }

    @Override
    public TimedCommand withData(Object data) {
        ImpulseAnswer answer = (ImpulseAnswer) data;
        // Example: modes 1 and 0 become the arguments "1,0".
        return new ImpulseAnswerFormat(answer.getFirstInWorkMode() + "," + answer.getSecInWorkMode());
    }

    @Override
    public TimedCommand withText(String args) {
        return new ImpulseAnswerFormat(args);
    }

    @Override
    public ImpulseAnswer parseAnswer(String postFix, List params) {
        // Expects at least two parameters holding decimal integers; otherwise get or parseInt
        // throws.
        return new ImpulseAnswer(Integer.parseInt((String) params.get(0)), Integer.parseInt((String) params.get(1)));
    }
}
