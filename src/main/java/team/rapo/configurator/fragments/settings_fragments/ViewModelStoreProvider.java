package team.rapo.configurator.fragments.settings_fragments;

import androidx.fragment.app.s0_2;
import androidx.lifecycle.o0_2;

import app.util.callbacks.a_2;

import jf.h_2;

import vf.m_2;

public final class ViewModelStoreProvider extends m_2 implements a_2 {
    final h_2 lazy;

    public ViewModelStoreProvider(h_2 lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final o0_2 b() {
        // Passes the shared lazy to s0_2.a on every call; this class caches nothing.
        return (s0_2.a(this.lazy)).w();
    }
}
