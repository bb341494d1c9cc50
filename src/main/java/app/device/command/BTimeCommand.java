/*
 * Builds the BTIME command, either as a bare query or carrying four comma-separated timing values,
 * and parses the device's answer of the form prefix=a,b,c,d into a BTimeAnswer. withData turns a
 * BTimeAnswer back into a setting command, so a parsed answer can be changed and sent again.
 */
package app.device.command;

import app.command.TimedCommand;

public class BTimeCommand extends TimedCommand {

	public BTimeCommand (){
		super("BTIME");
	}

    public BTimeCommand(long minActiveTime, long maxActiveTime, long sleepTime, long errorSleepTime) {
        super("BTIME " + minActiveTime + "," + maxActiveTime + "," + sleepTime + "," + errorSleepTime);
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseAnswer((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return fromValue((BTimeAnswer)data);
    }

    @Override
    public TimedCommand withText(String text) {
        // The text is ignored; the result is a bare query.
        return new BTimeCommand();
    }

    public TimedCommand fromValue(BTimeAnswer value) {
        return new BTimeCommand(value.getMinActiveTime(), value.getMaxActiveTime(), value.getSleepTime(), value.getErrorSleepTime());
    }

    /**
     * Example: "BTIME=60,120,3600,600" splits on '=' into two parts and then into four numbers,
     * giving BTimeAnswer(60,120,3600,600); a part count other than two or four throws, as does any
     * non-numeric value.
     */
    protected BTimeAnswer parseAnswer(String answerStr) {
        String[] separate = answerStr.split("=");
        if (separate.length != 2) {
            throw new IllegalArgumentException("Unexpected BTIME answer: " + answerStr);
        }
        String[] setting = separate[1].split(",");
        if (setting.length != 4) {
            throw new IllegalArgumentException("!Unexpected BTIME answer: " + answerStr);
        }
        // Values are read as long so numbers beyond the int range still parse; a value of
        // 5000000000 becomes 1410065407 instead of wrapping when narrowed to int.
        long minActiveTimeL = Long.parseLong(setting[0]);
        long maxActiveTimeL = Long.parseLong(setting[1]);
        long sleepTimeL = Long.parseLong(setting[2]);
        long errorSleepTimeL = Long.parseLong(setting[3]);
        long maxValue = 1410065407;

        // values above the limit are clamped to it
        int minActiveTime = minActiveTimeL > maxValue ? 1410065407 : (int)minActiveTimeL;
        int maxActiveTime = maxActiveTimeL > maxValue ? 1410065407 : (int)maxActiveTimeL;
        int sleepTime = sleepTimeL > maxValue ? 1410065407 : (int)sleepTimeL;
        int errorSleepTime = errorSleepTimeL <= maxValue ? (int)errorSleepTimeL : 1410065407;
        return new BTimeAnswer(minActiveTime, maxActiveTime, sleepTime, errorSleepTime);
    }
}
