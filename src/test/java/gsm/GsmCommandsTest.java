/*
 * Parses roaming and SIM priority replies with Replies.value into typed values and builds the
 * matching setter strings with withData.
 */
package gsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.command.Replies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ussd.answer.RoamingAnswer;

/** Roaming and SIM priority (formats in coord/api.md). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GsmCommandsTest {

    @Test
    public void roamingFlags() {
        // In "ROAMING 1,0" the first field is roaming allowed and the second smart operator
        // selection; the setter writes them in the same order, so (false, true) gives "ROAMING
        // 0,1".
        RoamingAnswer answer = (RoamingAnswer) Replies.value(new RoamingCommand(), "ROAMING 1,0");
        assertTrue(answer.isRoamingAllowed());
        assertFalse(answer.isSmartOperatorSelection());
        assertEquals("ROAMING 0,1", new RoamingCommand().withData(new RoamingAnswer(false, true)).getCommandString());
    }

    @Test
    public void simPriority() {
        // The SIMPRIORITY reply parses to a plain integer, and the setter writes the integer back
        // after the command word.
        assertEquals(1, Replies.value(new SimSwitchCommand(), "SIMPRIORITY 1"));
        assertEquals("SIMPRIORITY 0", new SimSwitchCommand().withData(0).getCommandString());
    }
}
