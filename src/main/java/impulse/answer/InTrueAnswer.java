package impulse.answer;

import java.util.List;

import app.command.TimedCommand;

import ussd.UssdParamCommand;

/**
 * "INTRUE <input>" reads the range of one analog input; the reply and the setter are
 * "INTRUE <input>,<min>,<max>" (mV).
 */
public final class InTrueAnswer extends UssdParamCommand {
    private final int index;

    public InTrueAnswer(int index) {
        this(index, String.valueOf(index));
    }

    private InTrueAnswer(int index, String args) {
        super("INTRUE", null, args, 3, 2, null);
        this.index = index;
    }

    @Override
    public TimedCommand withData(Object data) {
        TrueParams params = (TrueParams) data;
        return new InTrueAnswer(this.index, this.index + "," + params.getMin() + "," + params.getMax());
    }

    /**
     * args is ignored: the result is the query of this input.
     */
    @Override
    public TimedCommand withText(String args) {
        return new InTrueAnswer(this.index);
    }

    @Override
    public TrueParams parseAnswer(String postFix, List params) {
        return new TrueParams(Integer.parseInt((String) params.get(0)), Integer.parseInt((String) params.get(1)),
                Integer.parseInt((String) params.get(2)));
    }
}
