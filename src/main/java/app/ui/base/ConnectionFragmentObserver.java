package app.ui.base;

import androidx.lifecycle.v_2;

import jf.c_2;

import vf.h_2;

final class ConnectionFragmentObserver implements v_2, h_2 {
    private final uf.l_2 function;

    ConnectionFragmentObserver(uf.l_2 function) {
        vf.l_2.f(function, "function");
        this.function = function;
    }

    @Override
    public final c_2 a() {
        return this.function;
    }

    @Override
    public final void b(Object obj) {
        // Each delivered value goes straight to the handler, and its return value is dropped.
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashCode follow the wrapped function, so two wrappers of one handler
        // compare equal.
        return (obj instanceof v_2 && (obj instanceof h_2)) ? vf.l_2.a(a(), ((h_2) obj).a()) : false;
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
