package impulse.answer;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

/**
 * "INFALSE <input>" reads the range of one analog input; the reply and the setter are
 * "INFALSE <input>,<min>,<max>" (mV).
 */
public final class InFalseAnswer extends UssdParamCommand {
    private final int index;

    public InFalseAnswer(int index) {
        this(index, String.valueOf(index));
    }

    private InFalseAnswer(int index, String args) {
        super("INFALSE", null, args, 3, 2, null);
        this.index = index;
    }

    @Override
    public TimedCommand withData(Object data) {
        FalseParams params = (FalseParams) data;
        return new InFalseAnswer(this.index, this.index + "," + params.getMin() + "," + params.getMax());
    }

    /**
     * args is ignored: the result is the query of this input.
     */
    @Override
    public TimedCommand withText(String args) {
        return new InFalseAnswer(this.index);
    }

    @Override
    public FalseParams parseAnswer(String postFix, List params) {
        return new FalseParams(Integer.parseInt((String) params.get(0)), Integer.parseInt((String) params.get(1)),
                Integer.parseInt((String) params.get(2)));
    }
}
