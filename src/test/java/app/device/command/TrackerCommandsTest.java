/*
 * Checks each tracker setting command in both directions: the command builds its request text, and
 * a reply string is run through it. Replies.value returns the parsed value and Replies.error
 * returns the failure. Each test builds its own command, so no state is shared between tests.
 */
package app.device.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import app.command.Replies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tracker setting commands: request text out, reply text in, parsed value out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerCommandsTest {

    @Test
    public void loginAcceptedKeepsPassword() {
        // The one-argument form is a login that sends "USB <password>". The reply "PASS OK" is
        // reported as success, with that same password as the new password.
        PassCommand command = new PassCommand("1234");
        assertEquals("USB 1234", command.getCommandString());
        PassAnswer answer = (PassAnswer) Replies.value(command, "PASS OK");
        assertTrue(answer.isSuccess());
        assertEquals("1234", answer.getNewPassword());
    }

    @Test
    public void loginRejectedIsNoSuccess() {
        PassAnswer answer = (PassAnswer) Replies.value(new PassCommand("0000"), "PASS ERROR");
        assertFalse(answer.isSuccess());
    }

    @Test
    public void passwordChangeReportsNewPassword() {
        // The two-argument form sends both passwords in order. The new password then comes from
        // the reply text "NEW PASS 5678".
        PassCommand command = new PassCommand("1234", "5678");
        assertEquals("PASS 1234,5678", command.getCommandString());
        assertEquals("5678", ((PassAnswer) Replies.value(command, "NEW PASS 5678")).getNewPassword());
    }

    @Test
    public void unknownLoginReplyFails() {
        // A reply that matches neither login form yields IllegalArgumentException instead of a
        // value.
        Throwable error = Replies.error(new PassCommand("1234"), "HELLO");
        assertTrue(error instanceof IllegalArgumentException);
    }

    @Test
    public void nameDropsQuotes() {
        // The single quotes around the name in the reply are not part of the value.
        assertEquals("Truck1", Replies.value(new NameCommand().withText(""), "NAME 'Truck1'"));
    }

    @Test
    public void periodSetterAndReply() {
        // The pair is sent comma-separated, first then second. The same text in the reply parses
        // back to a Pair holding those two numbers.
        PeriodCommand command = (PeriodCommand) new PeriodCommand().withData(new Pair<>(30, 600));
        assertEquals("PERIOD 30,600", command.getCommandString());
        Pair period = (Pair) Replies.value(command, "PERIOD 30,600");
        assertEquals(30, period.first);
        assertEquals(600, period.second);
    }

    @Test
    public void trackFullReplyFillsAnglesAndBiases() {
        // The three header numbers map to minimum speed, distance and acceleration. Each numbered
        // "n) angle,bias;" group fills one slot of the angle and bias arrays, in reply order.
        TrackAnswer answer = (TrackAnswer) Replies.value(new TrackCommand(),
                "TRACK 5,100,3; 1) 10,2; 2) 20,4; 3) 30,6;");
        assertEquals(5, answer.getMinSpeed());
        assertEquals(100, answer.getDistance());
        assertEquals(3, answer.getAcceleration());
        assertArrayEquals(new int[]{10, 20, 30}, answer.getAngles());
        assertArrayEquals(new int[]{2, 4, 6}, answer.getBiases());
    }

    @Test
    public void trackShortReplySkipsAllTracksMarker() {
        // The leading 255 is not taken as a value, so 5, 100 and 3 still land in speed, distance
        // and acceleration.
        TrackAnswer answer = (TrackAnswer) Replies.value(new TrackCommand(), "TRACK 255,5,100,3");
        assertEquals(5, answer.getMinSpeed());
        assertEquals(100, answer.getDistance());
        assertEquals(3, answer.getAcceleration());
    }

    @Test
    public void trackPerTrackSetterSendsThatTrack() {
        TrackAnswer answer = new TrackAnswer(5, 100, 3, new int[]{10, 20, 30}, new int[]{2, 4, 6});
        // Track number 2 picks angles[2] = 30 and biases[2] = 6. Only that track's two values are
        // sent, after the number.
        assertEquals("TRACK 2,30,6", new TrackCommand(2).withData(answer).getCommandString());
    }

    @Test
    public void bTimeReply() {
        BTimeAnswer answer = (BTimeAnswer) Replies.value(new BTimeCommand(), "BTIME=10,20,30,40");
        // The assertion compares with equals, so it depends on BTimeAnswer defining equality over
        // its four values.
        assertEquals(new BTimeAnswer(10, 20, 30, 40), answer);
    }

    @Test
    public void remoteCfgReplyMustEchoTheSetting() {
        // The reply must echo the requested setting: "REMOTECFG 1" for true gives TRUE.
        assertEquals(Boolean.TRUE, Replies.value(new RemoteCfgCommand(true), "REMOTECFG 1"));
        // "REMOTECFG 0" in answer to a request for true is expected to fail.
        Replies.error(new RemoteCfgCommand(true), "REMOTECFG 0");
    }
}
