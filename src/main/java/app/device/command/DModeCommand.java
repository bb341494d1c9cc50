/*
 * Builds the DMODE command as a query or with 1 or 0 for on or off, and reads the device answer
 * back as a Boolean.
 */
package app.device.command;

import app.command.TimedCommand;

public class DModeCommand extends TimedCommand {

	public DModeCommand (){
		super("DMODE");
	}

    /**
     * Unboxing a null Boolean here throws NullPointerException.
     */
    public DModeCommand(Boolean on) {
        super("DMODE " + (on ? 1 : 0));
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromValue((Boolean)data);
    }

    @Override
    public TimedCommand withText(String text) {
        return new DModeCommand();
    }

    public TimedCommand fromValue(Boolean value) {
        return new DModeCommand(value);
    }

    protected Boolean parseAnswer(String answerStr) {
        // currently: DMODE=0
        String[] separate = answerStr.split("=");
        if (separate.length != 2) {
            throw new IllegalArgumentException("Unexpected DMODE answer: " + answerStr);
        }
        // Only the exact text "1" after the '=' gives true; "0" or any other value gives false.
        return separate[1].equals("1");
    }
}
