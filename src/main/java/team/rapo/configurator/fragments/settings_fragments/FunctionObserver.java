/*
 * Adapts a Kotlin one-argument function that returns Unit into a LiveData Observer, so the Java
 * fragments can pass lambdas. Equality and hash code follow the wrapped function, so two wrappers
 * around the same function compare equal.
 */
package team.rapo.configurator.fragments.settings_fragments;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver<T> implements Observer<T>, FunctionAdapter {
    private final Function1<T, Unit> function;

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    /**
     * Function invoked when the data is changed
     *
     * @param t new value
     */
    @Override
    public final void onChanged(T t) {
        // The function's Unit result is discarded.
        function.invoke(t);
    }

    /**
     * @return true if functions are equal
     */
    @Override
    public final boolean equals(Object other) {
        // An object that is both an Observer and a FunctionAdapter is equal when its delegate
        // equals this one's; Intrinsics.areEqual also handles a null delegate.
        if (other instanceof Observer && other instanceof FunctionAdapter)
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        else
            return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the delegate, so wrappers that are equal share a hash code, consistent with
        // equals.
        return getFunctionDelegate().hashCode();
    }

    FunctionObserver(Function1<T, Unit> function) {
        this.function = function;
    }
}
