/*
 * Checks that DeviceFeatures, built from a full name, a model string, firmware text and a boolean,
 * yields the model, the feature flags and the command list the tests expect. Each test builds one
 * instance and reads its flags, and the last one expects the constructor itself to throw.
 */
package device.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Feature flags from the WHO data (full name, model, firmware hex), which decide the settings cells. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFeaturesTest {

    @Test
    public void adm333v2ThresholdsAndV3Name() {
        DeviceFeatures early = new DeviceFeatures("ADM333 V3", "ADM333V2", "25", true);
        assertFalse(early.hasTrackPeriod());
        assertFalse(early.hasLightSensor());
        assertTrue(early.hasSecondSim());
        assertTrue(new DeviceFeatures("ADM333", "ADM333V2", "26", true).hasTrackPeriod());
    }

    @Test
    public void adm500HasDoubleOutputAndEcoDriving() {
        // The lower-case model text "adm500" still gives ADM500 flags, and assertSame requires the
        // very ADM333V2 command list instance, not an equal list.
        DeviceFeatures adm500 = new DeviceFeatures("ADM500", "adm500", "02", true);
        assertTrue(adm500.hasDoubleOutput());
        assertTrue(adm500.hasEcoDriving());
        assertTrue(adm500.hasRoaming());
        assertSame(DeviceFeatures.COMMANDS_ADM333V2, adm500.commandList);
    }

    @Test
    public void unknownModelFallsBackToAdm007() {
        // A model the class doesn't recognise falls back to ADM007, which has neither a second SIM
        // nor Modbus.
        DeviceFeatures features = new DeviceFeatures("X", "ADM999", "30", false);
        assertSame(AdmModel.ADM007, features.getModel());
        assertFalse(features.hasSecondSim());
        assertFalse(features.hasModbus());
    }

    @Test(expected = NumberFormatException.class)
    public void nonHexFirmwareIsRejected() {
        // "v2" is not hex, so construction throws NumberFormatException instead of taking a
        // default.
        new DeviceFeatures("ADM333", "ADM333", "v2", true);
    }
}
