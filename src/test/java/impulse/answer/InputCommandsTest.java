/*
 * Parses INTRUE, INFALSE, INSTATIC and IMPULSE replies with Replies.value and builds setters with
 * withData. The range commands take an input number in their constructor and carry it as the first
 * field both in the query and in the setter.
 */
package impulse.answer;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.command.Replies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Input settings: INTRUE/INFALSE ranges, INSTATIC, IMPULSE work modes (formats in coord/api.md). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputCommandsTest {

    @Test
    public void trueRangeOfSecondInput() {
        // InTrueAnswer(1) addresses input 1, and withText("") gives the bare query "INTRUE 1" with
        // no trailing space.
        InTrueAnswer query = new InTrueAnswer(1);
        assertEquals("INTRUE 1", query.withText("").getCommandString());
        TrueParams range = (TrueParams) Replies.value(query, "INTRUE 1,7000,60000");
        assertEquals(7000, range.getMin());
        assertEquals(60000, range.getMax());
        // withMin changes only the minimum, 7000 to 6500, and the setter keeps input 1 and the
        // maximum 60000.
        assertEquals("INTRUE 1,6500,60000", query.withData(range.withMin(6500)).getCommandString());
    }

    @Test
    public void falseRangeSetterKeepsInput() {
        // FalseParams compares by value, so the parsed reply equals one built from the same three
        // numbers.
        assertEquals("INFALSE 0,0,4000", new InFalseAnswer(0).withData(new FalseParams(0, 0, 4000)).getCommandString());
        assertEquals(new FalseParams(0, 0, 4000), Replies.value(new InFalseAnswer(0), "INFALSE 0,0,4000"));
    }

    @Test
    public void staticInput() {
        // The first field, 255 here, comes back unchanged from getAnalogInNum;
        // changeAnalogInNum(1) replaces only that field and leaves the second at 0.
        StaticParams params = (StaticParams) Replies.value(new InStaticAnswer(), "INSTATIC 255,0");
        assertEquals(255, params.getAnalogInNum());
        assertEquals("INSTATIC 1,0", new InStaticAnswer().withData(params.changeAnalogInNum(1)).getCommandString());
    }

    @Test
    public void impulseWorkModes() {
        assertEquals(new ImpulseAnswer(1, 2), Replies.value(new ImpulseAnswerFormat(), "IMPULSE 1,2"));
    }

    @Test
    public void shortRangeReplyFails() {
        // A range reply with only two fields must fail to parse.
        Replies.error(new InTrueAnswer(0), "INTRUE 0,7000");
    }
}
