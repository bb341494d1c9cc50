/*
 * Builds password commands in three forms: a bare PASS query, PASS old,new to change the password,
 * and USB password to unlock with one. Only the last form stores the password, which parseAnswer
 * hands back when the device replies PASS OK. Answers become PassAnswer values, and getTimeout
 * reports 15000 for every instance.
 */
package app.device.command;

import app.command.TimedCommand;

public class PassCommand extends TimedCommand {

	public PassCommand (){
		super("PASS");
	}

    /**
     * Null unless the single-argument constructor set it.
     */
    private String password;

    public PassCommand(String oldPassword, String newPassword) {
        super("PASS " + oldPassword + "," + newPassword);
    }

    public PassCommand(String password) {
        super("USB " + password);
        this.password = password;
    }

    @Override
    public int getTimeout() {
        return 15 * 1000;
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromValue((PassAnswer)data);
    }

    @Override
    public TimedCommand withText(String text) {
        // The text is ignored; the result is a bare PASS query.
        return new PassCommand();
    }

    public TimedCommand fromValue(PassAnswer value) {
        return new PassCommand(value.getOldPassword(),value.getNewPassword()) {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((PassAnswer)data);
            }
        };
    }

    protected PassAnswer parseAnswer(String answerStr) {
        // Checks run in this order and the first match wins. Example: "NEW PASS 1234" splits on
        // spaces into three words and returns 1234 as the new password; an answer matching none of
        // the three throws.
        if (answerStr.contains("PASS ERROR")) {
            return new PassAnswer(false,"0","0");
        } else if (answerStr.contains("NEW PASS")) {
            return new PassAnswer(true,"0",answerStr.split(" ")[2]);
        } else if (answerStr.contains("PASS OK")) {
            return new PassAnswer(true,this.password,this.password);
        } else {
            throw new IllegalArgumentException("Pass command error, invalid answer: " + answerStr);
        }

    }
}
