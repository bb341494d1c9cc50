/*
 * Adapts a Kotlin Function1 to a LiveData Observer so SettingsMenuFragment can register its
 * progress and busy handlers. Each value delivered to onChanged is passed to the function without
 * change.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class SettingsMenuObserver
    implements Observer,
        FunctionAdapter {

    private final Function1 function;

    SettingsMenuObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object o) {
        function.invoke(o);
    }

    @Override
    public final boolean equals(Object o) {
        // Adapters wrapping equal functions compare equal, and hashCode comes from the same
        // function, so the two methods stay consistent.
        return (o instanceof Observer && o instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
