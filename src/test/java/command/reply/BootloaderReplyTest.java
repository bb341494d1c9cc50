package command.reply;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.command.Replies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Entering the sensor's bootloader for DFU: "be" must be acknowledged with a "be..." reply. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootloaderReplyTest {

    @Test
    public void acknowledged() {
        assertEquals(Boolean.TRUE, Replies.value(new BePrefixReply(), "be ok"));
    }

    @Test
    public void otherReplyFails() {
        Replies.error(new BePrefixReply(), "wf");
    }
}
