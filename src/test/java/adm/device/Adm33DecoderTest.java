package adm.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.core.util.Pair;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ADM33 advert: accepted only when the MAC inside the frame is the advertiser's own address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Adm33DecoderTest {

    private static ByteBuffer frame(int random) {
        return ByteBuffer.wrap(new byte[]{
                0x4E, 0x04, (byte) 0x81, (byte) 0xFE, (byte) random, 0x21,
                (byte) 0xC0, (byte) 0xFF, (byte) 0xEE, 0x00, 0x11, 0x22,
                0x01, (byte) 0xE8, 0x03, 0x00, 0x00});
    }

    @Test
    public void ownAddressIsAcceptedAndRepeatIsNoUpdate() {
        Adm33Decoder decoder = new Adm33Decoder();
        decoder.setDeviceName("C0:FF:EE:00:11:22");
        Pair<Boolean, Boolean> first = decoder.decode("ADM33", frame(7), -60, 0);
        assertTrue(first.first);
        assertTrue(first.second);
        Pair<Boolean, Boolean> repeat = decoder.decode("ADM33", frame(7), -60, 0);
        assertTrue(repeat.first);
        assertFalse(repeat.second);
    }

    @Test
    public void otherAddressIsRejected() {
        Adm33Decoder decoder = new Adm33Decoder();
        decoder.setDeviceName("C0:FF:EE:00:11:23");
        assertFalse(decoder.decode("ADM33", frame(7), -60, 0).first);
    }
}
