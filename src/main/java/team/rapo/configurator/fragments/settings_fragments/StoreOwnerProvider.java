package team.rapo.configurator.fragments.settings_fragments;

import androidx.lifecycle.p0_2;

import app.util.callbacks.a_2;

import vf.m_2;

public final class StoreOwnerProvider extends m_2 implements a_2 {
    final a_2 producer;

    public StoreOwnerProvider(a_2 producer) {
        super(0);
        this.producer = producer;
    }

    @Override
    public final p0_2 b() {
        // Throws ClassCastException if the producer returns anything other than a p0_2.
        return ((p0_2) this.producer.b());
    }
}
