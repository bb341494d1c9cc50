package app.fwupdate;

import ee.b_2;

import if_.a_2;

public abstract class FirmwareSelectionVmProvider implements a_2 {

    public static String className(){
        // Passes the view model class name through b_2.d and casts the result to String.
        return (String) b_2.d(FirmwareSelectionVmName.className());
    }
}
