/*
 * Turns a Function1 into a LiveData observer by invoking it with each changed value and ignoring
 * the returned Unit, and two wrappers of one function are equal.
 */
package scan.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a provided function as a LiveData observer.
 */
final class ScanListObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    ScanListObserver(@NonNull Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object t) {
        function.invoke(t);
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public final boolean equals(Object o) {
        // Only the delegates are compared, so this also equals an ImeiFormObserver wrapping the
        // same function. The class of o is not checked beyond the two interfaces.
        return o instanceof Observer && o instanceof FunctionAdapter
                && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
