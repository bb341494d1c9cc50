package app.ui.base;

import ee.b_2;

import if_.a_2;

public abstract class VmProvider implements a_2 {
    public static String getVmClassName() {
        // The cast fails at runtime unless b_2.d returns a String.
        return (String) b_2.d(EmptyVmName.getEmptyVmClassName());
    }
}
