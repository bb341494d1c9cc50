/*
 * Runs both output commands through Replies. SingleOutputCommand turns "OUTPUT 1" into true.
 * DoubleOutputCommand reads two outputs from one reply, and its withData builds a setter whose
 * command string carries the written pair.
 */
package app.output;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.command.Replies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Output switching: one output (OUTPUT 0|1) or two (ADM500, "OUTPUT ab"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutputCommandsTest {

    @Test
    public void singleOutputState() {
        assertEquals(Boolean.TRUE, Replies.value(new SingleOutputCommand(), "OUTPUT 1"));
        // This reply has no state digit; the value Replies.error returns is not examined here.
        Replies.error(new SingleOutputCommand(), "OUTPUT");
    }

    @Test
    public void doubleOutputQueryReadsFirstAndLastDigit() {
        DoubleOutputCommand query = new DoubleOutputCommand(null, false, 3, null);
        assertEquals("OUTPUT ", query.getCommandString());
        // In "OUTPUT 10" the first digit gives the first output (on) and the last digit gives the
        // second (off).
        assertEquals(new DoubleOutputAnswer(true, false), Replies.value(query, "OUTPUT 10"));
    }

    @Test
    public void doubleOutputSetterEchoesWrittenValues() {
        DoubleOutputCommand query = new DoubleOutputCommand(null, false, 3, null);
        DoubleOutputCommand setter = (DoubleOutputCommand) query.withData(new DoubleOutputAnswer(false, true));
        assertEquals("OUTPUT 0,1", setter.getCommandString());
        // "OUTPUT OK" holds no states, yet the parsed answer equals the written pair (false,
        // true).
        assertEquals(new DoubleOutputAnswer(false, true), Replies.value(setter, "OUTPUT OK"));
    }
}
