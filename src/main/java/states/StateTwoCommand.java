package states;

import java.util.List;

import app.command.TimedCommand;

import app.data.GsmData;

import ussd.UssdParamCommand;

/**
 * "GSMSIGNAL" reads the GSM signal level (%) and the main/reserve channel status codes of each
 * server; reply "GSMSIGNAL <level>,<main0>,<reserve0>[,<main1>,<reserve1>]", the second server's
 * pair only on devices with two servers.
 */
public final class StateTwoCommand extends UssdParamCommand {
    private final boolean hasSecondServer;

    public StateTwoCommand(boolean hasSecondServer) {
        super("GSMSIGNAL", null, "", hasSecondServer ? 5 : 3, 2, null);
        this.hasSecondServer = hasSecondServer;
    }

    @Override
    public TimedCommand withData(Object data) {
        return new StateTwoCommand(this.hasSecondServer);
    }

    @Override
    public TimedCommand withText(String args) {
        return new StateTwoCommand(this.hasSecondServer);
    }

    @Override
    public GsmData parseAnswer(String postFix, List params) {
        int[] values = new int[5];
        for (int i = 0; i < (this.hasSecondServer ? 5 : 3); ++i) {
            values[i] = Integer.parseInt((String) params.get(i));
        }
        return new GsmData(values[0], values[1], values[2], values[3], values[4]);
    }
}
