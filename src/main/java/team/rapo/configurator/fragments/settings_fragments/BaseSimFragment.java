/*
 * Injects a ConfigMenuFragment subclass for the SIM settings through Hilt. Both onAttach overloads
 * wrap the host context once and request a single injection from the fragment's component. That
 * component's manager is created lazily under a lock and serves generatedComponent and injection
 * alike. getContext, the layout inflater and the default ViewModel factory return Hilt-aware
 * wrappers, so anything built after attach uses the same component.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import di.SimFragmentInjector;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.ConfigMenuFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseSimFragment extends ConfigMenuFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the lock-free read in componentManager never sees a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Set before injecting, which makes a second attach a no-op for injection.
     */
    private boolean injected = false;
    private ContextWrapper hiltContext;
    /**
     * When true, getContext keeps returning the wrapper even without a host context.
     */
    private boolean hasParentContext;

    BaseSimFragment(boolean configSynchronized) {
        super(configSynchronized);
    }

    private void initContext() {
        if (hiltContext == null) {
            // Only the first attach creates the wrapper; later calls leave it as it is.
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If a wrapper already exists it must belong to the activity now attaching, otherwise
        // checkState throws IllegalStateException.
        Preconditions.checkState(hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }

    @Override
    public Context getContext() {
        // No host context means null is returned unless hasParentContext was captured as true.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContext();
        return hiltContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    /**
     * The inner null test under componentLock stops two threads from each creating a manager.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone see a context tied to this fragment and so can reach
        // its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void injectFragment() {
        if (!injected) {
            // The component must implement SimFragmentInjector and UnsafeCasts.unsafeCast(this) must yield a
            // SimFragment, or a cast throws.
            injected = true;
            ((SimFragmentInjector) generatedComponent()).injectSimFragment(((SimFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory stays as the fallback for view models not supplied by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
