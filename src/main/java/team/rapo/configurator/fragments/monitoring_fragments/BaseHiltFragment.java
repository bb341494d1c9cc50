/*
 * Adds Hilt dependency injection to a fragment by hand. On attach it wraps the host context in a
 * component-aware wrapper, lazily builds a single FragmentComponentManager and injects the
 * fragment once through FragmentInjector. getContext and onGetLayoutInflater both hand out wrapped
 * contexts, so views and lookups made through them reach the fragment component. The default view
 * model factory is routed through Hilt's factories. The injection call casts this to
 * MonitoringRootFragment, so that is the concrete subclass the injection expects.
 */
package team.rapo.configurator.fragments.monitoring_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import monitoring.FragmentInjector;

import app.ui.base.BaseNeoFragment;

abstract class BaseHiltFragment extends BaseNeoFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper baseContext;
    private boolean getContextFixDisabled;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    BaseHiltFragment(boolean isDetailFragment) {
        super(isDetailFragment);
    }

    /**
     * The wrapper is built only on the first call. The fix flag is read from the same unwrapped
     * context at that moment and is not read again afterwards.
     */
    private void ensureComponentManager() {
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // A first attach passes because no wrapper exists yet. A later attach passes only with the
        // same activity; a different one throws IllegalStateException, because the cached wrapper
        // would still point to the old activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // Repeated attaches reach this call too, but the injected flag makes every call after the
        // first return at once.
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // A detached fragment yields null unless the fix is disabled. In that case the wrapper
        // cached from the earlier attach is returned even after detach.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        ensureComponentManager();
        return this.baseContext;
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking on a volatile field means concurrent callers create at most one
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (this.injected) {
            return;
        }
        // The flag is set before injecting, so a reentrant call or a failed injection is not
        // retried.
        this.injected = true;
        ((FragmentInjector) generatedComponent()).injectMonitoringRootFragment((MonitoringRootFragment) UnsafeCasts.unsafeCast(this));
    }
}
