/*
 * Sends "BLEFUELINFO" and turns each "["-started part of the answer into an entry from
 * SensorReportParser.parse, passing the part's zero-based position; withData and withText both
 * return a fresh plain command and ignore their argument.
 */
package device.command;

import app.command.TimedCommand;

import java.util.ArrayList;

import device.sensor.SensorReportParser;

public class BleFuelInfoCommand extends TimedCommand {
    public BleFuelInfoCommand() { super("BLEFUELINFO"); }

    public TimedCommand withArray(ArrayList data) {
        return new BleFuelInfoCommand();
    }

    protected ArrayList parseInfoList(String answer) {
        String[] tokens = answer.split("\\[");
        // CHANNELS only sets the list's initial capacity; an answer with more entries still adds
        // them all.
        final int CHANNELS = 3;
        ArrayList fuelSensorList = new ArrayList(CHANNELS);
        for (int i = 1; i < tokens.length; i++) {
            fuelSensorList.add(SensorReportParser.parse(tokens[i], i - 1));
        }
        return fuelSensorList;
    }

    @Override
    protected Object convertAnswer(Object s) {
        return parseInfoList((String)s);
    }

    @Override
    public TimedCommand withData(Object data) {
        return withArray((ArrayList) data);
    }


    @Override
    public TimedCommand withText(String t) {
        return new BleFuelInfoCommand();
    }
}
