/*
 * Parses the monitoring replies STATUS, GSMSIGNAL and IMEI into MonitoringData, GsmData and a
 * string, and checks that replies of another kind or with too few fields fail.
 */
package states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.command.Replies;
import app.data.GsmData;
import app.data.MonitoringData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Monitoring polls: STATUS, GSMSIGNAL, IMEI (formats in coord/api.md). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateCommandsTest {

    @Test
    public void statusPairs() {
        // STATUS is a list of "KEY=value;" pairs. SRV0=1 sets the first server flag while the
        // absent SRV1 leaves the second false, U1 lands at voltage index 1 (11900), and OUT1=1
        // turns on the second output.
        MonitoringData data = (MonitoringData) Replies.value(new StateOneCommand(),
                "STATUS ST=PARKED; VALID=1; LAT=55.75; LON=37.61; SAT=12; SRV0=1; U0=12000; U1=11900; IN0=12000; OUT1=1;");
        assertEquals("PARKED", data.getState());
        assertTrue(data.isLocationValid());
        assertEquals(55.75f, data.getLatitude(), 0.001f);
        assertEquals(12, data.getSatellites());
        assertTrue(data.isServerConnected());
        assertFalse(data.isSecondServerConnected());
        assertEquals(11900, data.getVoltages()[1]);
        assertEquals(12000, data.getValues()[0]);
        assertTrue(data.isSecondOutputEnabled());
    }

    @Test
    public void statusRejectsOtherReply() {
        Replies.error(new StateOneCommand(), "IMEI 123");
    }

    @Test
    public void gsmSignalWithSecondServer() {
        // StateTwoCommand(true) reads a five-field reply, the fourth field, 2, being the second
        // server's main status; three fields must fail.
        GsmData data = (GsmData) Replies.value(new StateTwoCommand(true), "GSMSIGNAL 80,1,0,2,0");
        assertEquals(80, data.getSignalLevel());
        assertEquals(2, data.getSecondServerMainStatus());
        Replies.error(new StateTwoCommand(true), "GSMSIGNAL 80,1,0");
    }

    @Test
    public void imei() {
        // The IMEI reply parses to the digits as a string, not a number.
        assertEquals("861234567890123", Replies.value(new StateZeroCommand(), "IMEI 861234567890123"));
    }
}
