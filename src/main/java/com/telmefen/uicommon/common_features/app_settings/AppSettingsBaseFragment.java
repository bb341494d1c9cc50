package com.telmefen.uicommon.common_features.app_settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BasePreferenceFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import settings.AppSettingsComponent;

import de.b_2;
import de.c_2;
import de.d_2;

/**
 * Hilt wiring for the settings preference screen. Injection casts this to AppSettingsFragment, so
 * only that subclass can be attached.
 */
public abstract class AppSettingsBaseFragment extends BasePreferenceFragment implements b_2 {

    private boolean hasParentContext;
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper contextWrapper;
    private final Object componentLock = new Object();
    private boolean injectionDone = false;

    AppSettingsBaseFragment(boolean isSearchEnabled) {
        super(isSearchEnabled);
    }

    /**
     * The wrapper is built once, and hasParentContext is captured alongside it for later calls to
     * G.
     */
    private void ensureContextWrapper() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.b(super.G(), this);
            hasParentContext = yd.a_2.a(super.G());
        }
    }

    @Override
    public void F0(Activity activity) {
        super.F0(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails if the fragment is attached again to a different activity than the one the wrapper
        // was built for.
        c_2.c(wrapper == null || FragmentComponentManager.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public Context G() {
        // Returns null before attachment, unless a context was already captured.
        if(super.G() == null && !hasParentContext) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void G0(Context context) {
        super.G0(context);
        ensureContextWrapper();
        injectFragment();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field keeps other threads from seeing a half-built
        // manager.
        if(componentManager == null) {
            synchronized (this.componentLock) {
                if(componentManager == null)
                    componentManager = this.createComponentManager();
            }
        }

        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        // Guards against injecting twice when more than one attach callback arrives.
        if(!this.injectionDone) {
            injectionDone = true;

            ((AppSettingsComponent)this.e()).inject((AppSettingsFragment) d_2.a(this));
        }
    }

    @Override
    public LayoutInflater S0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.S0(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.c(inflater, this));
    }

    @Override
    public final Object e() {
        return this.getComponentManager().e();
    }

    @Override
    public ViewModelProvider.Factory n() {
        return be.a_2.b(this, super.n());
    }
}
