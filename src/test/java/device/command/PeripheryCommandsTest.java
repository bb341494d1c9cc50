/*
 * Feeds literal tracker replies through Replies.value to the fuel, BLE sensor and ADM20 command
 * parsers and checks the parsed values. FuelQueryCommand and BleFuelCommand give string arrays;
 * FuelInfoCommand, FuelCommand and BleSensorInfoCommand give lists whose entries are read as
 * GenericSensor or Adm3xSensor; Adm20Command gives an Adm20Value.
 */
package device.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.command.Replies;

import device.sensor.Adm3xSensor;
import device.sensor.GenericSensor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Fuel sensor, BLE sensor and ADM20 commands of the tracker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeripheryCommandsTest {

    @Test
    public void fuelQueryReadsThreeAddresses() {
        // Each "[n]: value" pair becomes one array element, in order.
        String[] addresses = (String[]) Replies.value(new FuelQueryCommand(), "FUEL [0]: 11, [1]: 22, [2]: 33");
        assertArrayEquals(new String[]{"11", "22", "33"}, addresses);
    }

    @Test
    public void bleFuelReadsSensorIds() {
        // The third slot "3): ," is empty; only the first two ids are checked.
        String[] ids = (String[]) Replies.value(new BleFuelCommand(), "BLEFUEL 1): AA01, 2): BB02, 3): ,");
        assertEquals("AA01", ids[0]);
        assertEquals("BB02", ids[1]);
    }

    @Test
    public void fuelInfoReadsRs485Channel() {
        // From "[1,485]" the 1 becomes the index; the text after the colon is the name, L:300
        // comes back as the category and T:20 as the reading 20.0.
        List sensors = (List) Replies.value(new FuelInfoCommand(), "FUELINFO [1,485]: 7; L:300; T:20;");
        GenericSensor sensor = (GenericSensor) sensors.get(0);
        assertEquals("7", sensor.getName());
        assertEquals(1, sensor.getIndex());
        assertEquals(300, sensor.getCategory());
        assertEquals(20.0f, sensor.getReading(), 0.0f);
    }

    @Test
    public void fuelInfoReadsBleLevelSensor() {
        // On a BLE channel, DT:2 comes back as the type, A:40 as the level and B:3.6 as the
        // voltage.
        List sensors = (List) Replies.value(new FuelInfoCommand(),
                "FUELINFO [0,BLE]:A1B2; DT:2; V:1; LMT:255; R:1; L:500; T:20; B:3.6; A:40; Lp:0; Fl:0;");
        GenericSensor sensor = (GenericSensor) sensors.get(0);
        assertEquals("A1B2", sensor.getName());
        assertEquals(2, sensor.getType());
        assertEquals(40, sensor.getLevel());
        assertEquals(3.6f, sensor.getVoltage(), 0.001f);
    }

    @Test
    public void ioFuelLevelsPerInput() {
        List sensors = (List) Replies.value(new FuelCommand(), "FUEL1=120,T=21; 2=130,T=22");
        // Two inputs give two sensors; the second input's 130 comes back as its category.
        assertEquals(2, sensors.size());
        assertEquals(130, ((GenericSensor) sensors.get(1)).getCategory());
    }

    @Test
    public void bleSensorInfoReadsAngleSensor() {
        List sensors = (List) Replies.value(new BleSensorInfoCommand(),
                "BLESENSORINFO [1]:C0FFEE; DT:2; PT:3; F:5; V:3.1; R:60; LMT:255; S:0; A:45;");
        Adm3xSensor sensor = (Adm3xSensor) sensors.get(0);
        assertEquals("C0FFEE", sensor.getName());
        assertEquals(2, sensor.getType());
        // A:45 is read as the angle.
        assertEquals(45, sensor.getAngle());
    }

    @Test
    public void autoCatchNeedsExactStartedReply() {
        // The two-argument command accepts "BLEAUTOCATCH IS STARTED"; the one-argument command's
        // "STOPPED" reply goes to Replies.error.
        assertEquals(Boolean.TRUE, Replies.value(new BleAutoCatchCommand(1, -70), "BLEAUTOCATCH IS STARTED"));
        Replies.error(new BleAutoCatchCommand(0), "BLEAUTOCATCH STOPPED");
    }

    @Test
    public void adm20Reply() {
        // The two comma-separated numbers become the first and second values.
        Adm20Value value = (Adm20Value) Replies.value(new Adm20Command(), "ADM20 0,1");
        assertEquals(0, value.getFirst());
        assertEquals(1, value.getSecond());
    }
}
