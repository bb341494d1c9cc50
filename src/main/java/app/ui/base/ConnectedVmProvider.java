package app.ui.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConnectedVmProvider implements Factory<String> {
    public static String getConnectedVmClassName() {
        // The value from checkNotNullFromProvides is cast to String, so it must be one.
        return (String) Preconditions.checkNotNullFromProvides(EmptyConnectedVmName.getClassName());
    }
}
