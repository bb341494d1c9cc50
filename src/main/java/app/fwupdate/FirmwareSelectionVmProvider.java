package app.fwupdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirmwareSelectionVmProvider implements Factory {

    public static String className(){
        // Passes the view model class name through Preconditions.checkNotNullFromProvides and casts the result to String.
        return (String) Preconditions.checkNotNullFromProvides(FirmwareSelectionVmName.className());
    }
}
