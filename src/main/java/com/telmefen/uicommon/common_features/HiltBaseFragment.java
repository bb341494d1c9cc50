/*
 * Gives ConnectionErrorFragment Hilt injection by hand, on top of a BaseFragment typed to
 * EmptyNeoVM and ConnectionErrorBinding. Both onAttach overloads build a context wrapper once and
 * run injection once. Injection goes through a ConnectionErrorComponent taken from a
 * FragmentComponentManager that is created lazily under a lock. getContext, the layout inflater
 * and the default ViewModel factory are routed through the wrapper or Hilt's factory, so views and
 * view models created by the subclass see the component.
 */
package com.telmefen.uicommon.common_features;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseFragment;
import base.ConnectionErrorComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import databinding.ConnectionErrorBinding;

abstract class HiltBaseFragment extends BaseFragment<EmptyNeoVM, ConnectionErrorBinding> implements GeneratedComponentManager<Object> {

    /**
     * Built lazily by ensureContextWrapper and kept for the fragment's lifetime;
     * onAttach(Activity) checks its activity on a re-attach.
     */
    private ContextWrapper contextWrapper;

    private boolean hasParentContext;

    /**
     * Marked volatile so that a thread seeing a non-null value in the unlocked first check of
     * getComponentManager also sees a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Both onAttach overloads call injectFragment, and the androidx onAttach(Context) can itself
     * invoke onAttach(Activity). This flag therefore keeps injection to one run per instance.
     */
    private boolean injectionDone = false;

    HiltBaseFragment(boolean is_search) {
        super(is_search);
    }

    /**
     * The wrapper is built once. hasParentContext is captured at the same time so getContext can keep
     * returning the wrapper later.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // On a second attach the existing wrapper must belong to the same activity; the wrapper is
        // never rebuilt, so a new activity would otherwise be served through one bound to the old
        // one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public Context getContext() {
        // Before attach, this returns null like a plain fragment, unless the flag captured in
        // ensureContextWrapper says to keep returning the wrapper.
        if (super.getContext() == null && !hasParentContext) {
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

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflator = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a component wrapper gives every view inflated by this fragment
        // a context that resolves through the fragment's component.
        return inflator.cloneInContext(FragmentComponentManager.createContextWrapper(inflator, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds injected view models and falls back to the default factory passed
        // here; ViewModelProvider(this) in createViewModel goes through it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // This is double-checked locking. The unlocked check avoids taking componentLock once the
        // manager exists, and the locked check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable by subclasses; it is called at most once, under componentLock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injectionDone) {
            injectionDone = true;

            // The generated component must be a ConnectionErrorComponent, otherwise this cast
            // throws ClassCastException.
            ConnectionErrorComponent fc = (ConnectionErrorComponent) generatedComponent();

            // unsafeCast performs no type check; the component's inject method takes the concrete
            // ConnectionErrorFragment, the subclass this base is written for.
            ConnectionErrorFragment f = (ConnectionErrorFragment) UnsafeCasts.unsafeCast(this);
            fc.injectConnectionErrorFragment(f);
        }
    }
}
