/*
 * Adapts a Kotlin Function1 to a LiveData Observer for the sensor status handler in
 * SensorSettingsFragment. onChanged passes each status value on unchanged.
 */
package team.rapo.configurator.fragments.settings_fragments.abstract_classes;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class SensorObserver
        implements Observer,
        FunctionAdapter {

    private final Function1 function;

    SensorObserver(Function1 function) {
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
        // Two adapters are equal when they wrap equal functions, and hashCode uses the same
        // function, keeping equals and hashCode consistent.
        return (o instanceof Observer && o instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) o).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
