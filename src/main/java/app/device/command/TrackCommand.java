/*
 * Builds the device's TRACK commands and turns their text replies into TrackAnswer values. Replies
 * passed to convertAnswer go through parseAnswer. withAnswer then builds the matching set command
 * from a TrackAnswer: "TRACK 255,minSpeed,distance,acc" for the global form, or "TRACK
 * n,angle,bias" for a single track. The commandName field decides which form every method takes,
 * and it ends in "K" only for the global form.
 */
package app.device.command;

import app.command.TimedCommand;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrackCommand extends TimedCommand {
    /**
     * Matches the full reply: three numbers after "TRACK ", separated by commas and closed by a
     * semicolon; a reply with four numbers such as "TRACK 255,10,20,30" cannot match, because its
     * third number is followed by a comma.
     */
    private final Pattern trackPattern = Pattern.compile("TRACK (\\d*?),(\\d*?),(\\d*?);.*?");
    private final Pattern pairPattern = Pattern.compile("(\\d+?),(\\d+?);");
    private final String commandName;
    private int trackNumber;

    public TrackCommand() {
        super("TRACK");
        commandName = "TRACK";
    }

    public TrackCommand(int trackNo) {
        super("TRACK");
        commandName = "TRACK".concat(" ").concat(String.valueOf(trackNo));
        trackNumber = trackNo;
    }

    /**
     * Single-track set command; e.g. (2, 45, 3) gives the text "TRACK 2,45,3" and the name "TRACK
     * 2", so withAnswer on it again targets track 2.
     */
    public TrackCommand(int track, int angle, int bias) {
        super(String.format(Locale.ENGLISH, "TRACK %s,%s,%s", track, angle, bias));
        commandName = "TRACK".concat(" ").concat(String.valueOf(track));
        trackNumber = track;
    }

    /**
     * The text starts with 255 while the command name stays "TRACK", so withText and withAnswer on
     * the result keep the global form.
     */
    public TrackCommand(boolean t, int minSpeed, int distance, int acc) {
        super(String.format(Locale.ENGLISH, "TRACK 255,%s,%s,%s", minSpeed, distance, acc));
        commandName = "TRACK";
    }

    // Use this method to convert key answer to more readable data
    @Override
    protected Object convertAnswer(Object data) {
        // The reply must be a String; any other type throws ClassCastException.
        return parseAnswer((String) data);
    }

    @Override
    public TimedCommand withData(Object data) {
        return withAnswer((TrackAnswer) data);
    }

    @Override
    public TimedCommand withText(String answer) {
        // A name like "TRACK 2" ends in a digit, so only the bare "TRACK" takes this branch; the
        // returned instance keeps the same form and track number.
        if (commandName.endsWith("K")) {// TRACK (K)
            return new TrackCommand() {
                @Override
                protected Object convertAnswer(Object data) {
                    return super.parseAnswer((String) data);
                }

                @Override
                public TimedCommand withData(Object data) {
                    return super.withAnswer((TrackAnswer) data);
                }
            };
        } else {// TRACK x
            return new TrackCommand(trackNumber) {
                @Override
                protected Object convertAnswer(Object data) {
                    return super.parseAnswer((String) data);
                }

                @Override
                public TimedCommand withData(Object data) {
                    return super.withAnswer((TrackAnswer) data);
                }
            };
        }
    }

    // Use this method to construct result command
    public TimedCommand withAnswer(TrackAnswer answer) {
        if (commandName.endsWith("K")) {// TRACK (K)
            return new TrackCommand(false, answer.getMinSpeed(), answer.getDistance(), answer.getAcceleration()) {
                @Override
                protected Object convertAnswer(Object data) {
                    return super.parseAnswer((String) data);
                }

                @Override
                public TimedCommand withData(Object data) {
                    return super.withAnswer((TrackAnswer) data);
                }
            };
        } else {// TRACK x
            // E.g. "TRACK 2" splits into ["TRACK", "2"], giving track 2.
            String[] parts = commandName.split(" ");
            if (parts.length < 2) {
                throw new IllegalArgumentException("Track command wrong command name: " + commandName);
            } else {
                int track = Integer.parseInt(parts[1]);
                if (track == 255) {
                    track = 0;// 255 stands for all tracks; take the first one's values
                }
                // The track number indexes the answer's arrays, so with three-element arrays it
                // must be 0 to 2; other values throw ArrayIndexOutOfBoundsException.
                return new TrackCommand(track, answer.getAngles()[track], answer.getBiases()[track]) {
                    @Override
                    protected Object convertAnswer(Object data) {
                        return super.parseAnswer((String) data);
                    }

                    @Override
                    public TimedCommand withData(Object data) {
                        return super.withAnswer((TrackAnswer) data);
                    }
                };
            }
        }
    }

    protected TrackAnswer parseAnswer(String data) {
        // full answer
        Matcher matcher = trackPattern.matcher(data);
        if (matcher.find()) {
            int minSpeed = Integer.parseInt(matcher.group(1));
            int distance = Integer.parseInt(matcher.group(2));
            int acceleration = Integer.parseInt(matcher.group(3));
            int[] angles = new int[3];
            int[] biases = new int[3];

            // Each piece after a ")" holds one track's "angle,bias;" pair, in order. E.g. "TRACK
            // 5,100,2;a)40,1;b)50,2;c)60,3;" splits into four pieces and yields angles [40,50,60]
            // and biases [1,2,3]. A piece without a pair leaves that entry 0, and more than three
            // pieces after the first throw ArrayIndexOutOfBoundsException.
            String[] tracks = data.split("\\)");

            for (int i = 1; i < tracks.length; i++) {
                Matcher trackMatch = pairPattern.matcher(tracks[i]);
                if (trackMatch.find()) {
                    angles[i - 1] = Integer.parseInt(trackMatch.group(1));
                    biases[i - 1] = Integer.parseInt(trackMatch.group(2));
                }
            }
            return new TrackAnswer(minSpeed, distance, acceleration, angles, biases);
        } else {
            // partial answer
            String[] resp = data.split(" ");
            if (resp.length < 2) {
                throw new IllegalArgumentException("Track command error, invalid answer: " + data);
            } else {
                String[] params = resp[1].split(",");
                if (params.length < 4) {
                    throw new IllegalArgumentException("Track command error, invalid answer: " + data);
                }
                // the first value (the all-tracks marker) is validated but not used
                Integer.parseInt(params[0]);
                int minSpeed = Integer.parseInt(params[1]);
                int distance = Integer.parseInt(params[2]);
                int acceleration = Integer.parseInt(params[3]);
                return new TrackAnswer(minSpeed, distance, acceleration, new int[]{0, 0, 0}, new int[]{0, 0, 0});
            }
        }
    }
}
