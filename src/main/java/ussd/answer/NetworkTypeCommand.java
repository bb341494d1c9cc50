package ussd.answer;

import app.command.TimedCommand;
import app.param.UssdParamCommand;
import java.util.List;

/**
 * Network type command. Used to set or request the network
 * type of a single SIM card.
 */
public final class NetworkTypeCommand extends UssdParamCommand {
    private final int simNum;
    public static final NetworkTypeCommand.Companion Companion = new NetworkTypeCommand.Companion((vf.g_2)null);

    public TimedCommand withData(Object data) {
        return (TimedCommand)this.withParams((NetworkTypeAnswer)data);
    }

    public TimedCommand withText(String args) {
        vf.l_2.f(args, "args");
        // args is ignored. Mask 2 makes the argument just the SIM number, the form without a
        // network type.
        return (TimedCommand)(new NetworkTypeCommand(this.simNum, (String)null, 2, (vf.g_2)null));
    }

    public NetworkTypeAnswer parseParams(String postFix, List params) {
        vf.l_2.f(postFix, "postFix");
        vf.l_2.f(params, "params");
        // Expects the SIM number at index 0 and the network type at index 1. Fewer than two
        // entries or non-numeric text throws.
        return new NetworkTypeAnswer(Integer.parseInt((String)params.get(0)), Integer.parseInt((String)params.get(1)));
    }

    public TimedCommand withParams(NetworkTypeAnswer newParams) {
        vf.l_2.f(newParams, "newParams");
        return (TimedCommand)(new NetworkTypeCommand(newParams.getSimNum(), newParams.getNetType()));
    }

    public NetworkTypeCommand(int simNum, int netType) {
        // Argument text is "simNum,netType", so SIM 1 with type 3 gives "1,3".
        this(simNum, simNum + "," + netType);
    }

    public NetworkTypeCommand(int simNum, String netTypeArg) {
        super("NET", (List)null, netTypeArg, 2, 2, (vf.g_2)null);
        vf.l_2.f(netTypeArg, "netTypeArg");
        this.simNum = simNum;
    }

    public NetworkTypeCommand(int simNum, String netTypeArg, int mask, vf.g_2 marker) {
        this(simNum, (mask & 2) != 0 ? String.valueOf(simNum) : netTypeArg);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(vf.g_2 marker) {
            this();
        }
    }
}
