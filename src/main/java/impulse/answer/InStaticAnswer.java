/*
 * Converts between the INSTATIC text command and StaticParams, with empty arguments for the query
 * and "<input>,<level>" for the setter built from a value.
 */
package impulse.answer;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

/**
 * "INSTATIC" reads the parking input; the reply and the setter are "INSTATIC <input>,<level>".
 */
public final class InStaticAnswer extends UssdParamCommand {

    public InStaticAnswer() {
        this("");
    }

    private InStaticAnswer(String args) {
        super("INSTATIC", null, args, 2, 2, null);
    }

    @Override
    public TimedCommand withData(Object data) {
        StaticParams params = (StaticParams) data;
        // Example: input 3 with level 1 becomes "3,1".
        return new InStaticAnswer(params.getAnalogInNum() + "," + params.getLogVal());
    }

    @Override
    public TimedCommand withText(String args) {
        return new InStaticAnswer(args);
    }

    @Override
    public StaticParams parseAnswer(String postFix, List params) {
        // The first parameter becomes the input number and the second the level; non-numeric text
        // makes parseInt throw NumberFormatException.
        return new StaticParams(Integer.parseInt((String) params.get(0)), Integer.parseInt((String) params.get(1)));
    }
}
