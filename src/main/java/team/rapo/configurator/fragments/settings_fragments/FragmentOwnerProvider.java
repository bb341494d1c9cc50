package team.rapo.configurator.fragments.settings_fragments;

import androidx.fragment.app.Fragment;

import app.util.callbacks.a_2;

import vf.m_2;

/**
 * Supplies the same fragment on every call; StoreOwnerProvider casts it to p0_2.
 */
public final class FragmentOwnerProvider extends m_2 implements a_2 {
    final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment b() {
        return this.fragment;
    }
}
