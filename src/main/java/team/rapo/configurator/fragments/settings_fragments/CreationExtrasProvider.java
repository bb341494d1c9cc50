package team.rapo.configurator.fragments.settings_fragments;

import androidx.fragment.app.s0_2;
import androidx.lifecycle.p0_2;

import app.util.callbacks.a_2;

import jf.h_2;

import vf.m_2;

public final class CreationExtrasProvider extends m_2 implements a_2 {
    final a_2 producer;
    final h_2 lazy;

    public CreationExtrasProvider(a_2 producer, h_2 lazy) {
        super(0);
        this.producer = producer;
        this.lazy = lazy;
    }

    @Override
    public final d1.a_2 b() {
        a_2 producer = this.producer;
        // Extras from the producer take precedence. WBListFragment passes a null producer, so
        // there the owner's extras are used when it is an androidx.lifecycle.h_2, otherwise the
        // constant d1.a_2.a_3.b.
        d1.a_2 extras = producer != null ? (d1.a_2) producer.b() : null;
        if (extras != null) {
            return extras;
        } else {
            p0_2 owner = s0_2.a(this.lazy);
            androidx.lifecycle.h_2 owner2 = owner instanceof androidx.lifecycle.h_2 ? (androidx.lifecycle.h_2) owner : null;
            return owner2 != null ? owner2.o() : d1.a_2.a_3.b;
        }
    }
}
