package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Console commands: free text out, the reply shown as it came. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsoleCommandTest {

    @Test
    public void replyPassesThroughUntrimmed() {
        TimedCommand command = new PlainCommand("").withText("GSMSIGNAL");
        assertEquals("GSMSIGNAL", command.getCommandString());
        assertEquals(5000, command.getTimeout());
        assertEquals(" GSM 80% ", Replies.value(command, " GSM 80% "));
    }

    @Test
    public void failureReachesSubscribers() {
        PlainCommand command = new PlainCommand("WHO");
        TestObserver observer = command.answers().test();
        RuntimeException timeout = new RuntimeException("timeout");
        command.fail(timeout);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(timeout, observer.errors().get(0));
    }
}
