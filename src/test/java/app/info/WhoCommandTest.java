/*
 * Checks that WhoCommand sends "WHO", that Replies.value splits the reply at commas into full
 * name, model and hex version, and that a reply carrying only a name is rejected with
 * IllegalArgumentException.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.command.Replies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WHO: the tracker's identity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhoCommandTest {

    @Test
    public void whoReplyGivesNameModelAndVersion() {
        WhoCommand command = new WhoCommand();
        assertEquals("WHO", command.getCommandString());
        // The first field keeps its inner spaces ("ADM333 VPOW 2"), and the version stays the text
        // "2C" rather than a number.
        WhoAnswer answer = (WhoAnswer) Replies.value(command, "WHO ADM333 VPOW 2,ADM333BLE,2C");
        assertEquals("ADM333 VPOW 2", answer.getFullName());
        assertEquals("ADM333BLE", answer.getModel());
        assertEquals("2C", answer.getVersionHex());
    }

    @Test
    public void replyWithoutModelFails() {
        assertTrue(Replies.error(new WhoCommand(), "WHO ADM007") instanceof IllegalArgumentException);
    }
}
