/*
 * Adapts a Kotlin Function1 to an androidx Observer so that a lambda can subscribe to LiveData.
 * onChanged passes each value to the wrapped function and discards the Unit it returns.
 */
package monitoring;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// Lets a function observe LiveData; equal when both wrap the same function.
final class FunctionObserver<T> implements Observer<T>, FunctionAdapter {
    private final Function1<T, Unit> function;

    FunctionObserver(Function1<T, Unit> function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(T obj) {
        function.invoke(obj);
    }

    @Override
    public final boolean equals(Object other) {
        // The other side may be any Observer that is also a FunctionAdapter, not only this class.
        // A null argument fails both instanceof checks and returns false.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter))
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        else
            return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the wrapped function so that it stays consistent with equals, which
        // means the function must not be null.
        return getFunctionDelegate().hashCode();
    }
}
