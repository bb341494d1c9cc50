/*
 * Checks the eco-driving threshold commands. It covers an empty query, a single-value setter, and
 * replies with two or three comma-separated values. It also covers replies that are incomplete or
 * belong to another command.
 */
package welredex;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.command.Replies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Eco-driving thresholds (ADM500): "<NAME> v1[,v2[,v3]]". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcoDrivingCommandsTest {

    @Test
    public void accelerationQueryAndValue() {
        EcoAcceleration query = new EcoAcceleration(null, 1, null);
        // A query has nothing after the name's space; withData(30) fills that place with the
        // value.
        assertEquals("EDACC ", query.getCommandString());
        assertEquals(25, Replies.value(query, "EDACC 25"));
        assertEquals("EDACC 30", query.withData(30).getCommandString());
    }

    @Test
    public void crashThresholdPair() {
        EcoCrashAnswer answer = (EcoCrashAnswer) Replies.value(new EcoCrash(null, 1, null), "EDCRASH 3,8");
        assertEquals(new EcoCrashAnswer(3, 8), answer);
    }

    @Test
    public void speedNeedsThreeValues() {
        EcoSpeedAnswer answer = (EcoSpeedAnswer) Replies.value(new EcoSpeed(null, 1, null), "EDSPEED 90,110,30");
        assertEquals(110, answer.getSecondSpeedThr());
        // EDSPEED needs all three thresholds, so a reply with only two must not parse.
        Replies.error(new EcoSpeed(null, 1, null), "EDSPEED 90,110");
    }

    @Test
    public void replyOfAnotherCommandFails() {
        // An acceleration reply must not be taken as an answer to the brake command.
        Replies.error(new EcoBrake(null, 1, null), "EDACC 25");
    }
}
