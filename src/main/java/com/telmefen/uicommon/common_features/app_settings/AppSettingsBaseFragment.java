/*
 * Adds Hilt injection to a preference-based settings fragment, following the same steps as
 * HiltBaseFragment. On attach, a context wrapper is built once, and AppSettingsComponent, from a
 * lazily created FragmentComponentManager, injects the AppSettingsFragment subclass once.
 * getContext, the layout inflater and the default ViewModel factory all pass through the wrapper
 * or Hilt's factory.
 */
package com.telmefen.uicommon.common_features.app_settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BasePreferenceFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import settings.AppSettingsComponent;

public abstract class AppSettingsBaseFragment extends BasePreferenceFragment implements GeneratedComponentManager<Object> {

    /**
     * Captured with contextWrapper; it lets getContext keep returning the wrapper when the
     * fragment's own context is null.
     */
    private boolean hasParentContext;
    /**
     * Created on first use by getComponentManager; volatile makes the unlocked null check see a
     * fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper contextWrapper;
    private final Object componentLock = new Object();
    /**
     * Prevents a second injection when the androidx onAttach(Context) also invokes
     * onAttach(Activity), since both call injectFragment.
     */
    private boolean injectionDone = false;

    AppSettingsBaseFragment(boolean isSearchEnabled) {
        super(isSearchEnabled);
    }

    /**
     * The wrapper is built once, and hasParentContext is captured alongside it for later calls to
     * getContext.
     */
    private void ensureContextWrapper() {
        if(contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A re-attach must be to the same activity the wrapper was made for, because the wrapper
        // and component are never rebuilt.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public Context getContext() {
        // Without a context, and without the flag from ensureContextWrapper, this mirrors an
        // unattached fragment and returns null.
        if(super.getContext() == null && !hasParentContext) {
            return null;
        }

        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    public final FragmentComponentManager getComponentManager() {
        // The first check skips locking once the manager exists; the second, under componentLock,
        // makes sure only one manager is ever created.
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

    /**
     * injectAppSettingsFragment takes the concrete AppSettingsFragment, so the cast and unsafeCast
     * rely on the instance being that subclass and on the component being an AppSettingsComponent.
     */
    protected void injectFragment() {
        if(!this.injectionDone) {
            injectionDone = true;

            ((AppSettingsComponent)this.generatedComponent()).injectAppSettingsFragment((AppSettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get the component wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets view models that need injection be created through a plain ViewModelProvider(this),
        // falling back to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
