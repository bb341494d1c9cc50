package app.fwupdate;

import ee.b_2;

import if_.a_2;

public abstract class FirmwareProcessVmProvider implements a_2 {

    /**
     * Passes the view model class name through b_2.d and casts the result to String.
     */
    public static String className(){
        return (String) b_2.d(FirmwareProcessVmName.className());
    }

}
