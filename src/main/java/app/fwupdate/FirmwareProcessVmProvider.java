package app.fwupdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirmwareProcessVmProvider implements Factory {

    /**
     * Passes the view model class name through Preconditions.checkNotNullFromProvides and casts the result to String.
     */
    public static String className(){
        return (String) Preconditions.checkNotNullFromProvides(FirmwareProcessVmName.className());
    }

}
