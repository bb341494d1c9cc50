/*
 * Connects a fragment to Hilt so its fields are filled from a fragment component. On attach,
 * ensureContext wraps the host context once, and inject asks the component for injection as a
 * StatusCalcFragment, so only that subclass can be injected. inject reaches the component through
 * a lazily built FragmentComponentManager. getContext hands out the same wrapper, each layout
 * inflater is cloned onto a wrapper of its own, and the default ViewModel factory is wrapped so
 * Hilt can supply ViewModels.
 */
package com.telmefen.uicommon.common_features.status_calculation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.base.BaseFragment;

import feature.FragmentComponent;

public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager {

    private ContextWrapper contextWrapper;
    /**
     * Holds the result of isFragmentGetContextFixDisabled, which getContext reads to decide
     * whether a detached fragment returns null.
     */
    private boolean contextInitialized;

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    InjectableFragment(boolean lazy) {
        super(lazy);
    }

    /**
     * Builds the wrapper only once, so later calls keep the first one even if the host context
     * changes; onAttach(Activity) guards against that case.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // A retained fragment reattached to another activity would keep a wrapper for the old one,
        // so this throws IllegalStateException instead.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public Context getContext() {
        // When the fragment is detached and that flag is false, this returns null as plain
        // fragments do. Otherwise it returns the cached wrapper, creating it here if needed.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fragment's own onAttach(Context) also calls onAttach(Activity) when the host is an
        // activity, so these steps can run twice per attach. The null check in ensureContext and
        // the injected flag make the second run do nothing.
        ensureContext();
        inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context that can reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @NonNull
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager is set, and
        // the second check inside stops two threads from both building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @NonNull
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // The flag is set before injecting, so a re-entrant call or a second attach does not
        // inject again.
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectStatusCalcFragment((StatusCalcFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
