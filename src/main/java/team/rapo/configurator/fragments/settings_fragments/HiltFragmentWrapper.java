/*
 * Abstract base that adds Hilt injection to a ConfigMenuFragment and injects it as an
 * ADM20Fragment. Each onAttach overload first builds the Hilt context wrapper and then calls
 * injectIfNeeded. That call gets the generated component from a lazily created
 * FragmentComponentManager and runs the injector once. getContext and onGetLayoutInflater hand out
 * the wrapper, so later lookups and inflated views see the Hilt context. The default view-model
 * factory is wrapped by Hilt's fragment factory. The component manager is created under a lock;
 * the wrapper, its flag and the injected flag are plain fields.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.lifecycle.ViewModelProvider;

import injectors.ADM20FragmentInjector;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.ConfigMenuFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltFragmentWrapper extends ConfigMenuFragment implements GeneratedComponentManagerHolder {


    private ContextWrapper contextWrapper;

    private boolean contextFlag;

    /**
     * Volatile so that the unlocked first check in componentManager() sees a fully published
     * instance.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    HiltFragmentWrapper(boolean needAdm) {
        super(needAdm);
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Created once. contextFlag records FragmentGetContextFix.isFragmentGetContextFixDisabled
            // on the base context at that moment, and getContext() uses it to decide whether the
            // wrapper may be returned while the base context is null.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Throws IllegalStateException when the fragment was already attached to a different
        // activity; the first attach passes because the wrapper is still null.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // While the base fragment has no context and the fix flag is off, this mirrors the base
        // fragment and returns null instead of building a wrapper.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        this.injectIfNeeded();
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // Double-checked locking: at most one manager is created, even when several threads
            // call this at once.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapper makes views inflated from this inflater see the Hilt context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so repeated attach calls never inject twice and an
            // injection that throws is not retried. The cast throws ClassCastException unless
            // UnsafeCasts.unsafeCast(this) yields an ADM20Fragment.
            injected = true;
            ((ADM20FragmentInjector) this.generatedComponent()).injectADM20Fragment((ADM20Fragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is returned, with the superclass factory passed in as its
        // delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
