package app.ui.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class VmProvider implements Factory<String> {
    public static String getVmClassName() {
        // The cast fails at runtime unless checkNotNullFromProvides returns a String.
        return (String) Preconditions.checkNotNullFromProvides(EmptyVmName.getEmptyVmClassName());
    }
}
