/*
 * Builds the ACCELSTATIC device command, either as a bare query or with one integer flag appended,
 * and turns the device's text answer into an Integer. withData and withText return new instances
 * whose answers go through the same parser, so a caller can keep deriving commands from the
 * result. Only the first of the three comma-separated answer values is returned.
 */
package app.device.command;

import app.command.TimedCommand;

public class AccelStaticCommand extends TimedCommand {

	public AccelStaticCommand(){
		super("ACCELSTATIC");
	}
    public AccelStaticCommand(int flag){
        super("ACCELSTATIC "+flag);
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromValue((Integer)data);
    }

    @Override
    public TimedCommand withText(String text) {
        // The text argument is not used; the copy is a bare ACCELSTATIC query.
        return new AccelStaticCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Integer)data);
            }
        };
    }

    public TimedCommand fromValue(Integer value) {
        return new AccelStaticCommand(value.intValue()) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Integer)data);
            }
        };
    }

    /**
     * Example: "ACCELSTATIC 5,1,2" splits on the space into two parts, then "5,1,2" splits into
     * three, and 5 is returned; any other part count throws, and a non-numeric first value throws
     * NumberFormatException.
     */
    protected Integer parseAnswer(String answerStr) {
		String[] separate = answerStr.split(" ");
		if(separate.length != 2){
			throw new IllegalArgumentException("ACCELSTATIC with wrong answer!");
		}
		String[] setting = separate[1].split(",");
		if(setting.length != 3){
			throw new IllegalArgumentException("ACCELSTATIC with wrong answer!");
		}
		int staticSensitivity = Integer.parseInt(setting[0]);
		return staticSensitivity;
	}
}
