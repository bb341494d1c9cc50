package ussd;

import java.util.ArrayList;
import java.util.List;

import app.command.TimedCommand;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A command of the form "NAME args" whose reply is "NAME v1,v2,...": the text after the name is
 * the postfix, split on commas into at least paramCount values for parseAnswer.
 */
public abstract class UssdParamCommand extends TimedCommand {
    private final String name;
    private final int paramCount;

    /**
     * Constructor with default arguments: every caller leaves the list of defaults at its default
     * (mask bit 2), and no reply needs it, so it is not kept.
     */
    public UssdParamCommand(String name, List defaults, String args, int paramCount, int mask, DefaultConstructorMarker marker) {
        super(name + " " + args);
        this.name = name;
        this.paramCount = paramCount;
    }

    /**
     * Builds the value from the text after the name and its comma-separated values.
     */
    public abstract Object parseAnswer(String postFix, List params);

    @Override
    protected Object convertAnswer(Object answer) {
        String text = ((String) answer).trim();
        if (!text.regionMatches(true, 0, this.name, 0, this.name.length())) {
            throw new IllegalArgumentException("Incorrect " + this.name + " answer: " + text);
        }
        String postFix = text.substring(this.name.length()).trim();
        List params = new ArrayList();
        for (String part : postFix.split(",")) {
            params.add(part.trim());
        }
        if (postFix.isEmpty() || params.size() < this.paramCount) {
            throw new IllegalArgumentException("Incorrect " + this.name + " answer, " + this.paramCount + " values expected: " + text);
        }
        return parseAnswer(postFix, params);
    }
}
