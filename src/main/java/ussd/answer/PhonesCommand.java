/*
 * Builds requests that list phone numbers or add one, with an optional slot. Parses the PHONES
 * reply into a PhonesAnswer of KeyedDevice entries, one per slot that has a number.
 */
package ussd.answer;

import app.command.TimedCommand;
import device.sensor.KeyedDevice;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhonesCommand extends TimedCommand {
    /**
     * Each pair is a one-digit slot in parentheses and the text after "=" up to the next " (" or
     * the end.
     */
    protected final Pattern fullPattern = Pattern.compile("^PHONES \\((\\d)\\)=(.*?) \\((\\d)\\)=(.*?) \\((\\d)\\)=(.*?) \\((\\d)\\)=(.*?)$");
    /**
     * Also matches four-pair replies, with the fourth pair swallowed into the third number, so it
     * is tried only after fullPattern fails.
     */
    protected final Pattern shortPattern = Pattern.compile("^PHONES \\((\\d)\\)=(.*?) \\((\\d)\\)=(.*?) \\((\\d)\\)=(.*?)$");

    /**
     * @param number phone number to add
     * @param slot position on the list for the new number
     */
    public  PhonesCommand(String number, int slot) {
        super("ADD ME " + number + "," + slot);
    }

    /**
     * @param number new number to add
     */
    public PhonesCommand(String number) {
        super("ADD ME " + number);
    }

    /**
     * Requests the current list of phone numbers
     */
    public PhonesCommand() {
        super("PHONES");
    }

    private List parsePhones(Matcher phonesAnswerMatcher) {
        List<KeyedDevice> phoneDevices = new ArrayList(4);
        // Groups come in pairs; the ++i inside and the loop step move i by two, so i is always a
        // slot group and i+1 its number.
        for (int i = 1; i <= phonesAnswerMatcher.groupCount(); i++) {
            String slotNumber = phonesAnswerMatcher.group(i);
            String cellNumber = phonesAnswerMatcher.group(++i);
            // Slots whose number is empty are skipped, e.g. "(2)= (3)=x" keeps only slot 3.
            if (slotNumber != null && cellNumber != null && !cellNumber.isEmpty()) {
                try {
                    phoneDevices.add(new KeyedDevice(cellNumber, Integer.parseInt(slotNumber)));
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException(e.getMessage() + " illegal cell number in -add me(PHONES)- answer: " + slotNumber);
                }
            }
        }
        return phoneDevices;
    }

    @Override
    protected Object convertAnswer(Object preparedData) {
        return parseAnswer((String) preparedData);
    }

    @Override
    public TimedCommand withData(Object data) {
        return withParams((PhonesAnswer) data);
    }

    @Override
    public TimedCommand withText(String args) {
        // The args text is ignored; the result always requests the list.
        return new PhonesCommand();
    }

    public TimedCommand withParams(PhonesAnswer newParams) {
        if (newParams == null || newParams.getSelected() == null){
            return new PhonesCommand();
        }

        String number = newParams.getSelected().getName();
        int slot = newParams.getSelected().getId();
        // An id of -1 gives "ADD ME number" with no slot; otherwise slot 2, for example, gives
        // "ADD ME number,2".
        if (slot == -1){
            return new PhonesCommand(number);
        }
        return new PhonesCommand(number, slot);
    }

    protected PhonesAnswer parseAnswer(String preparedData) {
        // The substring check rejects unrelated replies before either pattern is tried; a null
        // input throws NullPointerException.
        if (!preparedData.contains("PHONES")) {
            throw new IllegalArgumentException("Unexpected -ADD ME(PHONES)- answer: " + preparedData);
        }
        Matcher phonesAnswerMatcher = fullPattern.matcher(preparedData);
        if (!phonesAnswerMatcher.find()) {
            phonesAnswerMatcher = shortPattern.matcher(preparedData);
            if (!phonesAnswerMatcher.find()) {
                throw new IllegalArgumentException("Unexpected -ADD ME(PHONES)- answer: " + preparedData);
            }
        }

        List phones = parsePhones(phonesAnswerMatcher);
        return new PhonesAnswer(phones);
    }
}
