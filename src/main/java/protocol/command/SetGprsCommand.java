/*
 * Builds SETGPRS commands for one slot and parses the device answer into an ApnConfig. A command
 * either reads the settings or writes APN, login and password as comma-separated text. withText
 * and forSettings return commands of the same kind whose withData again goes through forSettings,
 * so the slot carries through every derived command.
 */
package protocol.command;

import app.command.TimedCommand;
import ussd.answer.ApnConfig;

/**
 * Configuration - GPRS settings
 */
public class SetGprsCommand extends TimedCommand {
    private final int slot;

    /**
     * GPRS getter
     * @param slot Slot
     */
    public SetGprsCommand(int slot) {
        super("SETGPRS" + slot);
        this.slot = slot;
    }

    /**
     * GPRS setter
     * @param slot Slot
     * @param config Raw settings text
     */
    public SetGprsCommand(int slot, String config) {
        super("SETGPRS" + slot + " " +config);
        this.slot = slot;
    }

    public SetGprsCommand(int slot, String apn, String login, String password) {
        // The values are joined with commas, so a comma inside any of them shifts the fields when
        // an answer in this form is parsed back.
        super("SETGPRS" + slot + " " +apn+","+login+","+password);
        this.slot = slot;
    }

    @Override
    protected Object convertAnswer(Object data) {
        return parseAnswer((String)data);
    }

    @Override
    public TimedCommand withData(Object data) {
        ApnConfig config = (ApnConfig)data;
        return forSettings(config);
    }

    @Override
    public TimedCommand withText(String text) {
        return new SetGprsCommand(slot, text) {
            @Override
            protected Object convertAnswer(Object data) {
                return super.parseAnswer((String)data);
            }

            @Override
            public TimedCommand withData(Object data) {
                ApnConfig config = (ApnConfig)data;
                return super.forSettings(config);
            }
        };
    }

    public TimedCommand forSettings(ApnConfig settings) {
        return new SetGprsCommand(slot, settings.getApn(), settings.getLogin(), settings.getPassword()) {
            @Override
            protected Object convertAnswer(Object data) {
                return super.parseAnswer((String)data);
            }

            @Override
            public TimedCommand withData(Object data) {
                ApnConfig config = (ApnConfig)data;
                return super.forSettings(config);
            }
        };
    }

    protected ApnConfig parseAnswer(String answer) {
        // The slot is the single character at index 4. The answer must therefore be at least five
        // characters long, and slots above 9 cannot be read.
        String slotString = answer.substring(4, 5);
        // At least three comma-separated parts are needed, or indexing fails. In an answer such as
        // GPRS1 APN=net,USER=u,PWD=p, the slot is 1 and the values are net, u and p, passed on in
        // that order.
        String[] config = answer.split(",");
        String[] zero = config[0].split("=");
        String[] one = config[1].split("=");
        String[] two = config[2].split("=");
        int slot = Integer.parseInt(slotString);
        // A value is kept only when its part splits into exactly two pieces. An empty value such
        // as USER=, or one containing an equals sign, yields an empty string.
        String zeroString = zero.length == 2? zero[1] : "";
        String oneString = one.length == 2? one[1] : "";
        String twoString = two.length == 2? two[1] : "";
        return new ApnConfig(slot, zeroString, oneString, twoString);
    }
}
