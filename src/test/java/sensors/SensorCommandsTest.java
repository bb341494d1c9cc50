package sensors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.command.Replies;

import device.sensor.FloatReading;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Wired fuel sensor addresses (LLS485) and 1-Wire readings (OWTEMP), formats in coord/api.md. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorCommandsTest {

    @Test
    public void wiredFuelAddresses() {
        FuelSensorCommand query = new FuelSensorCommand();
        assertArrayEquals(new String[]{"1", "2", "255"}, (String[]) Replies.value(query, "LLS485 1,2,255"));
        assertEquals("LLS485 255,255,255",
                query.withData(new String[]{"255", "255", "255"}).getCommandString());
    }

    @Test
    public void oneWireReadings() {
        List readings = (List) Replies.value(new LightSensorStateCommand(), "OWTEMP [1]: 21.5; [2]: -3.25;");
        assertEquals(2, readings.size());
        FloatReading second = (FloatReading) readings.get(1);
        assertEquals(2, second.getIndex());
        assertEquals(-3.25f, second.getRatio(), 0.0f);
    }

    @Test
    public void oneWireRejectsOtherReply() {
        Replies.error(new LightSensorStateCommand(), "STATUS ST=PARK;");
    }
}
