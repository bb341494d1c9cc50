package ussd.answer;

import app.command.TimedCommand;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Command text is OPSWHITELIST, the SIM number, a space and the arguments.
 */
public final class OpsWhitelistCommand extends TimedCommand {
    private final int simNum;
    private final Pattern answerPattern;
    public static final OpsWhitelistCommand.Companion Companion = new OpsWhitelistCommand.Companion((vf.g_2)null);

    public Object convertAnswer(Object preparedData) {
        return this.parseAnswer((String)preparedData);
    }

    public TimedCommand withData(Object data) {
        return this.withParams((OpsListAnswer)data);
    }

    public TimedCommand withText(String args) {
        vf.l_2.f(args, "args");
        return (TimedCommand)(new OpsWhitelistCommand(this.simNum, args));
    }

    public TimedCommand withParams(OpsListAnswer newParams) {
        vf.l_2.f(newParams, "newParams");
        return (TimedCommand)(new OpsWhitelistCommand(newParams));
    }

    protected OpsListAnswer parseAnswer(String preparedAnswerData) {
        vf.l_2.f(preparedAnswerData, "preparedAnswerData");
        if (!dg.g_2.t(preparedAnswerData, "OPSWHITELIST", true)) {
            throw new IllegalArgumentException("Incorrect OPSWHITELIST answer: " + preparedAnswerData);
        } else {
            int simNum = dg.a_2.d(dg.g_2.o0(dg.g_2.U(preparedAnswerData, "OPSWHITELIST")));
            ArrayList ops = new ArrayList(6);
            // Each "(id): code" pair becomes one OperatorEntry, in answer order. An answer without
            // pairs gives an empty list.
            Matcher matcher = answerPattern.matcher((CharSequence)preparedAnswerData);

            while(true) {
                String idStr;
                do {
                    if (!matcher.find()) {
                        // Mask 4 leaves writableVal null, since a parsed answer carries only the
                        // list.
                        return new OpsListAnswer(simNum, ops, (OperatorEntry)null, 4, (vf.g_2)null);
                    }

                    idStr = matcher.group(1);
                    if (idStr != null && idStr.length() != 0) {
                        break;
                    }
                } while(true);

                vf.l_2.c(idStr);
                int id = Integer.parseInt(idStr);
                String codeStr = matcher.group(2);
                if (codeStr != null && codeStr.length() != 0) {
                    vf.l_2.c(codeStr);
                    // parseInt drops leading zeros, so "025" is stored as 25. A digit run too long
                    // for an int throws.
                    int code = Integer.parseInt(codeStr);
                    ops.add(new OperatorEntry(id, code));
                }
            }
        }
    }

    public OpsWhitelistCommand(int simNum, String args) {
        super("OPSWHITELIST" + simNum + " " + args);
        vf.l_2.f(args, "args");
        this.simNum = simNum;
        this.answerPattern = Pattern.compile("\\((\\d+)\\): (\\d+)");
    }

    public OpsWhitelistCommand(int simNum, String args, int mask, vf.g_2 marker) {
        // Mask 2 sends empty arguments, so SIM 1 gives "OPSWHITELIST1 " with a trailing space.
        this(simNum, (mask & 2) != 0 ? "" : args);
    }

    public OpsWhitelistCommand(OpsListAnswer newConfig) {
        // Sends the writable entry as "id,name".
        this(newConfig.getSimNum(), (newConfig.getWritableVal() != null ? Integer.valueOf(newConfig.getWritableVal().getId()) : null) + "," + (newConfig.getWritableVal() != null ? newConfig.getWritableVal().getName() : null));
        vf.l_2.f(newConfig, "newConfig");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(vf.g_2 marker) {
            this();
        }
    }
}
