/*
 * Builds the OPSBLACKLIST request for one SIM and parses its reply. The command text is the
 * keyword, the SIM number, a space and the arguments. withText takes the arguments verbatim, and
 * withParams derives them from an OpsListAnswer's writable entry. convertAnswer parses a reply
 * into an OpsListAnswer that lists every "(id): code" pair found.
 */
package ussd.answer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.CharsKt;
import app.command.TimedCommand;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OpsBlacklistCommand extends TimedCommand {
    private final int simNum;
    private final Pattern answerPattern;
    public static final OpsBlacklistCommand.Companion Companion = new OpsBlacklistCommand.Companion((DefaultConstructorMarker)null);

    public Object convertAnswer(Object preparedData) {
        return this.parseAnswer((String)preparedData);
    }

    public TimedCommand withData(Object data) {
        return this.withParams((OpsListAnswer)data);
    }

    public TimedCommand withText(String args) {
        Intrinsics.checkNotNullParameter(args, "args");
        return (TimedCommand)(new OpsBlacklistCommand(this.simNum, args));
    }

    public TimedCommand withParams(OpsListAnswer newParams) {
        Intrinsics.checkNotNullParameter(newParams, "newParams");
        return (TimedCommand)(new OpsBlacklistCommand(newParams));
    }

    protected OpsListAnswer parseAnswer(String preparedAnswerData) {
        Intrinsics.checkNotNullParameter(preparedAnswerData, "preparedAnswerData");
        // The prefix test ignores case, but substringAfter below is case-sensitive and falls back
        // to the whole string when the keyword is missing.
        if (!StringsKt.startsWith(preparedAnswerData, "OPSBLACKLIST", true)) {
            throw new IllegalArgumentException("Incorrect OPSBLACKLIST answer: " + preparedAnswerData);
        } else {
            // Only the single character right after the keyword is read as the SIM number. A
            // non-digit there makes digitToInt throw, and an empty remainder makes first throw.
            int simNum = CharsKt.digitToInt(StringsKt.first(StringsKt.substringAfter(preparedAnswerData, "OPSBLACKLIST", preparedAnswerData)));
            ArrayList ops = new ArrayList(2);
            // Example: "OPSBLACKLIST1 (1): 25001 (2): 25002" yields SIM 1 with entries (1, 25001)
            // and (2, 25002); text between matches is skipped.
            Matcher matcher = answerPattern.matcher((CharSequence)preparedAnswerData);

            while(true) {
                String idStr;
                do {
                    if (!matcher.find()) {
                        // Mask 4 leaves the writable entry null, so a parsed answer only lists
                        // entries.
                        return new OpsListAnswer(simNum, ops, (OperatorEntry)null, 4, (DefaultConstructorMarker)null);
                    }

                    idStr = matcher.group(1);
                    if (idStr != null && idStr.length() != 0) {
                        break;
                    }
                } while(true);

                Intrinsics.checkNotNull(idStr);
                // A digit run too long for an int makes parseInt throw NumberFormatException.
                int id = Integer.parseInt(idStr);
                String codeStr = matcher.group(2);
                if (codeStr != null && codeStr.length() != 0) {
                    Intrinsics.checkNotNull(codeStr);
                    int code = Integer.parseInt(codeStr);
                    ops.add(new OperatorEntry(id, code));
                }
            }
        }
    }

    public OpsBlacklistCommand(int simNum, String args) {
        // Example: SIM 2 with args "3,25001" sends "OPSBLACKLIST2 3,25001"; empty args leave a
        // trailing space.
        super("OPSBLACKLIST" + simNum + " " + args);
        Intrinsics.checkNotNullParameter(args, "args");
        this.simNum = simNum;
        this.answerPattern = Pattern.compile("\\((\\d+)\\): (\\d+)");
    }

    public OpsBlacklistCommand(int simNum, String args, int mask, DefaultConstructorMarker marker) {
        this(simNum, (mask & 2) != 0 ? "" : args);
    }

    public OpsBlacklistCommand(OpsListAnswer newConfig) {
        // Without a writable entry the arguments are empty, so only the keyword and SIM number are
        // sent.
        this(newConfig.getSimNum(), newConfig.getWritableVal() != null ? newConfig.getWritableVal().getId() + "," + newConfig.getWritableVal().getName() : "");
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
