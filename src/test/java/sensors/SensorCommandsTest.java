/*
 * Parses LLS485, OWTEMP and MBREAD replies with Replies.value and builds setters with withData.
 * The failure cases hand a parser a reply of another kind or one holding a code it doesn't know.
 */
package sensors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.command.Replies;

import device.command.ModbusAnswer;
import device.model.ModbusByteOrder;
import device.sensor.FloatReading;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Wired fuel sensor addresses (LLS485), 1-Wire readings (OWTEMP) and Modbus rows (MBREAD), formats in coord/api.md. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensorCommandsTest {

    @Test
    public void wiredFuelAddresses() {
        FuelSensorCommand query = new FuelSensorCommand();
        // LLS485 addresses stay strings, 255 included, in reply order.
        assertArrayEquals(new String[]{"1", "2", "255"}, (String[]) Replies.value(query, "LLS485 1,2,255"));
        assertEquals("LLS485 255,255,255",
                query.withData(new String[]{"255", "255", "255"}).getCommandString());
    }

    @Test
    public void oneWireReadings() {
        // OWTEMP holds "[index]: value;" entries; each becomes a FloatReading with its bracket
        // index and value, so "[2]: -3.25" gives index 2 and ratio -3.25, sign kept.
        List readings = (List) Replies.value(new LightSensorStateCommand(), "OWTEMP [1]: 21.5; [2]: -3.25;");
        assertEquals(2, readings.size());
        FloatReading second = (FloatReading) readings.get(1);
        assertEquals(2, second.getIndex());
        assertEquals(-3.25f, second.getRatio(), 0.0f);
    }

    @Test
    public void oneWireRejectsOtherReply() {
        // A STATUS reply handed to the OWTEMP parser must fail.
        Replies.error(new LightSensorStateCommand(), "STATUS ST=PARK;");
    }

    @Test
    public void modbusRowWithByteOrderCode() {
        ModbusCommand query = new ModbusCommand(2);
        // ModbusCommand(2) addresses row 2, and the bare query is "MBREAD 2".
        assertEquals("MBREAD 2", query.withText("").getCommandString());
        ModbusAnswer row = (ModbusAnswer) Replies.value(query, "MBREAD 2,17,40001,4,9600,255,3");
        // The sixth field is the byte order code: 255 parses to DIRECT and REVERSED is written as
        // 1, while the other fields pass through unchanged.
        assertEquals(new ModbusAnswer(2, 17, 40001, 4, 9600, ModbusByteOrder.DIRECT, 3), row);
        assertEquals("MBREAD 2,17,40001,4,9600,1,3",
                query.withData(new ModbusAnswer(2, 17, 40001, 4, 9600, ModbusByteOrder.REVERSED, 3)).getCommandString());
    }

    @Test
    public void modbusUnknownByteOrderFails() {
        // Code 7 matches no byte order, so the whole row fails to parse.
        Replies.error(new ModbusCommand(0), "MBREAD 0,17,40001,4,9600,7,3");
    }
}
