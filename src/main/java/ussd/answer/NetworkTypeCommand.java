/*
 * Builds the NET command for one SIM and reads its reply. withParams and the two-int constructor
 * send "sim,type", withText sends only the SIM number, and parseAnswer turns the reply's first two
 * parameters into a NetworkTypeAnswer.
 */
package ussd.answer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.command.TimedCommand;
import ussd.UssdParamCommand;
import java.util.List;

/**
 * Network type command. Used to set or request the network
 * type of a single SIM card.
 */
public final class NetworkTypeCommand extends UssdParamCommand {
    private final int simNum;
    public static final NetworkTypeCommand.Companion Companion = new NetworkTypeCommand.Companion((DefaultConstructorMarker)null);

    public TimedCommand withData(Object data) {
        // The data must be a NetworkTypeAnswer; any other type fails the cast.
        return (TimedCommand)this.withParams((NetworkTypeAnswer)data);
    }

    public TimedCommand withText(String args) {
        Intrinsics.checkNotNullParameter(args, "args");
        // The args text is ignored, and mask bit 2 makes the argument just the SIM number, e.g.
        // SIM 2 gives "2".
        return (TimedCommand)(new NetworkTypeCommand(this.simNum, (String)null, 2, (DefaultConstructorMarker)null));
    }

    public NetworkTypeAnswer parseAnswer(String postFix, List params) {
        Intrinsics.checkNotNullParameter(postFix, "postFix");
        Intrinsics.checkNotNullParameter(params, "params");
        // params[0] is the SIM number and params[1] the network type; fewer than two entries or
        // non-integer text throws.
        return new NetworkTypeAnswer(Integer.parseInt((String)params.get(0)), Integer.parseInt((String)params.get(1)));
    }

    public TimedCommand withParams(NetworkTypeAnswer newParams) {
        Intrinsics.checkNotNullParameter(newParams, "newParams");
        return (TimedCommand)(new NetworkTypeCommand(newParams.getSimNum(), newParams.getNetType()));
    }

    public NetworkTypeCommand(int simNum, int netType) {
        // Example: SIM 1 with type 3 gives the argument "1,3".
        this(simNum, simNum + "," + netType);
    }

    public NetworkTypeCommand(int simNum, String netTypeArg) {
        super("NET", (List)null, netTypeArg, 2, 2, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(netTypeArg, "netTypeArg");
        this.simNum = simNum;
    }

    public NetworkTypeCommand(int simNum, String netTypeArg, int mask, DefaultConstructorMarker marker) {
        this(simNum, (mask & 2) != 0 ? String.valueOf(simNum) : netTypeArg);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
