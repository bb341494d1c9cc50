/*
 * Sends the fixed ERASE EEPROM command and reports success as a Boolean by checking the device's
 * reply. The command takes no arguments, so withText and fromValue both return a plain erase
 * command that parses replies the same way.
 */
package app.device.command;

import app.command.TimedCommand;

public class EraseEepromCommand extends TimedCommand {

	public EraseEepromCommand (){
		super("ERASE EEPROM");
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
        return new EraseEepromCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Boolean)data);
            }
        };
    }

    /**
     * The value is ignored; every instance sends the same text.
     */
    public TimedCommand fromValue(Boolean value) {
        return new EraseEepromCommand() {
            @Override
            protected Object convertAnswer(Object s) {
                return super.parseAnswer((String)s);
            }

            @Override
            public TimedCommand withData(Object data) {
                return super.fromValue((Boolean)data);
            }
        };
    }

    /**
     * True only when the reply is exactly "ERASE EEPROM", case and spacing included; anything
     * else, even with extra whitespace, gives false.
     */
    protected Boolean parseAnswer(String answerStr) {
        //FIXME Is this a valid return?
		return answerStr.equals("ERASE EEPROM");
	}
}
