package app.ui.base;

import ee.b_2;

import if_.a_2;

public abstract class ConnectedVmProvider implements a_2 {
    public static String getConnectedVmClassName() {
        // The value from b_2.d is cast to String, so it must be one.
        return (String) b_2.d(EmptyConnectedVmName.getClassName());
    }
}
