package team.rapo.configurator.fragments.settings_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.l0_2;

import injectors.ADM20FragmentInjector;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.ConfigMenuFragment;

import yd.a_2;

/**
 * Hilt wiring for ConfigMenuFragment: wraps the context and the inflater and injects the instance
 * once.
 */
abstract class HiltFragmentWrapper extends ConfigMenuFragment implements de.b_2 {


    private ContextWrapper contextWrapper;

    private boolean contextFlag;

    private volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    HiltFragmentWrapper(boolean needAdm) {
        super(needAdm);
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Created once. contextFlag records a_2.a on the base context at that moment, and G()
            // uses it to decide whether the wrapper may be returned while the base context is
            // null.
            this.contextWrapper = dagger.hilt.android.internal.managers.f_2.b(super.G(), this);
            this.contextFlag = a_2.a(super.G());
        }
    }

    @Override
    public void F0(Activity activity) {
        super.F0(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // This check runs before ensureContextWrapper, so on a second attach the existing
        // wrapper's base is compared with the new activity. The first attach always passes because
        // the wrapper is still null.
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

    public final dagger.hilt.android.internal.managers.f_2 getComponentManager() {
        // Double-checked locking on the volatile field: at most one manager is created, and only
        // inside the lock.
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

    @Override
    public LayoutInflater S0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.S0(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.f_2.c(inflater, this));
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so repeated attach calls never inject twice and an
            // injection that throws is not retried. The cast throws ClassCastException unless
            // de.d_2.a(this) yields an ADM20Fragment.
            injected = true;
            ((ADM20FragmentInjector) this.e()).injectADM20Fragment((ADM20Fragment) de.d_2.a(this));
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
