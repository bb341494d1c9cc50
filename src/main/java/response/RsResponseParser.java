/*
 * Turns the answer to the "rs" string command into a map holding every number=number pair it
 * contains.
 */
package response;

import app.command.StringCommand;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RsResponseParser extends StringCommand {

    private final Pattern pattern = Pattern.compile("(\\d+)=(-?\\d+)");

    public RsResponseParser() {
        super("rs");
    }

    @Override
    protected  Object convertAnswer(Object rsAnswer) {
        return parse((String)rsAnswer);
    }

    protected Map parse(String msg) {

        Map<Integer, Integer> statusResponse;

        // A message without "rs" in any letter case is rejected with IllegalArgumentException. The
        // text may appear anywhere, not only at the start.
        if (!msg.toLowerCase().contains("rs")) {
            throw new IllegalArgumentException("Incorrect rs answer prefix: " + msg);
        }

        statusResponse = new HashMap<Integer,Integer>();
        Matcher matcher = pattern.matcher(msg);

        // Pairs are found anywhere in the text, and a repeated key keeps its last value, so "RS
        // 5=1 7=-3 5=2" gives {5=2, 7=-3}.
        while (matcher.find()) {
            String sIndex = matcher.group(1);
            if(sIndex != null && !sIndex.isEmpty()) {
                int index = Integer.parseInt(sIndex);
                String sValue = matcher.group(2);
                if(sValue != null && !sValue.isEmpty()) {
                    int value = Integer.parseInt(sValue);
                    statusResponse.put(index, value);
                }
            }
        }

        return statusResponse;
    }
}
