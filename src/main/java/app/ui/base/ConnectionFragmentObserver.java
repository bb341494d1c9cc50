/*
 * Wraps a Kotlin Function1 as a LiveData Observer: onChanged forwards each value to the function,
 * and the function doubles as the delegate used for equality.
 */
package app.ui.base;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ConnectionFragmentObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    ConnectionFragmentObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality holds only against another Observer that is also a FunctionAdapter with an
        // equal delegate; hashCode is taken from the same delegate to match.
        return (obj instanceof Observer && (obj instanceof FunctionAdapter)) ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
