/*
 * Sends "PIN" plus a PIN index, optionally followed by a new value. Parses replies whose fourth
 * character is 0 or 1 into a Pair of that digit and the text after "=".
 */
package ussd.answer;

import android.util.Pair;
import app.command.TimedCommand;

public class PinCommand extends TimedCommand {
    private final int pin;

    @Override
    protected Object convertAnswer(Object preparedData) {
        return parseAnswer((String) preparedData);
    }

    @Override
    public TimedCommand withData(Object data) {
        return withParams((Pair<Integer, String>) data);
    }

    @Override
    public TimedCommand withText(String args) {
        return new PinCommand(pin, args);
    }

    public TimedCommand withParams(Pair<Integer, String> newParams) {
        // Only the pair's second value is used; the index stays this command's pin.
        return new PinCommand(pin, newParams.second);
    }

    protected Pair parseAnswer(String preparedData) {
        // Example: "PIN1=1234" gives (1, "1234"). With no "=" the value is "0", and text shorter
        // than four characters throws.
        if (preparedData.startsWith("0", 3)) {
            String[] parts = preparedData.split("=");
            String pin1 = (2 <= parts.length ? parts[1] : "0");
            return new Pair(0, pin1);
        } else if (preparedData.startsWith("1", 3)) {
            String[] parts = preparedData.split("=");
            String pin1 = (2 <= parts.length ? parts[1] : "0");
            return new Pair(1, pin1);
        } else {
            throw new IllegalArgumentException("Pin command error, invalid answer: " + preparedData);
        }
    }

    public PinCommand(int pin, String newPin) {
        super("PIN" + pin + " " + newPin);
        this.pin = pin;
    }

    public PinCommand(int pin) {
        super("PIN" + pin);
        this.pin = pin;
    }
    
}
