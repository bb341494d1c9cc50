/*
 * Adapts a Kotlin Function1 to a LiveData Observer, so each changed value is forwarded unchanged
 * to the wrapped function. Equality and hash code are taken from the wrapped function, so two
 * adapters around the same function are equal and hash alike.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {

    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object o) {
        function.invoke(o);
    }

    @Override
    public final boolean equals(Object o) {
        // Only an object that is both an Observer and a FunctionAdapter can match; the two
        // delegates are then compared with Intrinsics.areEqual.
        if (!(o instanceof Observer) || !(o instanceof FunctionAdapter)) return false;
        FunctionAdapter other = (FunctionAdapter) o;
        return Intrinsics.areEqual(getFunctionDelegate(), other.getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        // Uses the same delegate as equals, so equal adapters always give equal hash codes.
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }
}
