package team.rapo.configurator.fragments.settings_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.l0_2;

import injectors.ADM3xSensorFragmentInjector;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.SensorSettingsFragment;

import yd.a_2;

/**
 * Hilt wiring for SensorSettingsFragment: wraps the context and the inflater and injects the
 * instance once.
 */
public abstract class HiltSettingsFragmentBase
        extends SensorSettingsFragment
        implements de.b_2 {

    private ContextWrapper contextWrapper;

    private boolean contextFlag;

    private volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    HiltSettingsFragmentBase(boolean needAdm, boolean isModal) {
        super(needAdm, isModal);
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Built once. contextFlag keeps a_2.a of the base context from that moment, and G()
            // uses it when the base context is null.
            this.contextWrapper = dagger.hilt.android.internal.managers.f_2.b(super.G(), this);
            this.contextFlag = a_2.a(super.G());
        }
    }

    @Override
    public void F0(Activity activity) {
        super.F0(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Checked before ensureContextWrapper, so a second attach compares the existing wrapper's
        // base with the new activity. The first attach passes because the wrapper is still null.
        de.c_2.c(
                wrapper == null || dagger.hilt.android.internal.managers.f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public Context G() {
        if (super.G() == null && !this.contextFlag) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public void G0(Context context) {
        super.G0(context);
        ensureContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public LayoutInflater S0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.S0(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.f_2.c(inflater, this));
    }

    public final dagger.hilt.android.internal.managers.f_2 getComponentManager() {
        // Double-checked locking on the volatile field creates at most one manager, always inside
        // the lock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected dagger.hilt.android.internal.managers.f_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.f_2(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so injection happens at most once and is not retried if it
            // throws. The cast throws ClassCastException unless de.d_2.a(this) yields an
            // ADM3xSensorFragment.
            injected = true;
            ((ADM3xSensorFragmentInjector) this.e()).injectADM3xSensorFragment((ADM3xSensorFragment) de.d_2.a(this));
        }
    }

    @Override
    public final Object e() {
        return this.getComponentManager().e();
    }

    @Override
    public l0_2.b_2 n() {
        return be.a_2.b(this, super.n());
    }
}
