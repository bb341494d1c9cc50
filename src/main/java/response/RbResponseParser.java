/*
 * Turns the answer to the "rb" string command into an RbResponse by collecting every number=number
 * pair and reading a few keys from them.
 */
package response;

import app.command.StringCommand;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RbResponseParser extends StringCommand {

    /**
     * Values may be negative. A number beyond int range makes parseInt throw
     * NumberFormatException.
     */
    private final Pattern pattern = Pattern.compile("(\\d+)=(-?\\d+)");

    public RbResponseParser() {
        super("rb");
    }

    @Override
    protected  Object convertAnswer(Object rsAnswer) {
        return parse((String)rsAnswer);
    }

    /**
     * Keys 3, 1, 2 and 4 give duration, left, right and id, each defaulting to 0, and a nonzero
     * key 25 sets waitForObstacle. A repeated key keeps its last value. Example: "1=10 2=-5 25=1"
     * gives left 10, right -5, duration 0, id 0 and waitForObstacle true.
     */
    protected RbResponse parse(String msg) {

        Map<Integer, Integer> params = new HashMap<>();

        Matcher matcher = pattern.matcher(msg);

        while (matcher.find()) {
            String sIndex = matcher.group(1);
            if(sIndex != null && !sIndex.isEmpty()) {
                int index = Integer.parseInt(sIndex);
                String sValue = matcher.group(2);
                if(sValue != null && !sValue.isEmpty()) {
                    int value = Integer.parseInt(sValue);
                    params.put(index, value);
                }
            }
        }

        int duration = params.get(3)  == null ? 0 : params.get(3);
        int left  = params.get(1)  == null ? 0 : params.get(1);
        int right = params.get(2)  == null ? 0 : params.get(2);
        int id =    params.get(4)  == null ? 0 : params.get(4);
        boolean waitForObstacle = params.get(25)  != null && params.get(25) != 0;

        return new RbResponse(duration, left, right, id, waitForObstacle);
    }
}
