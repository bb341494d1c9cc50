package com.telmefen.uicommon.common_features;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseFragment;
import base.ConnectionErrorComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import databinding.ConnectionErrorBinding;

import de.b_2;
import de.c_2;
import de.d_2;

/**
 * Hilt wiring for ConnectionErrorFragment. injectFragment casts this to that class, so any other
 * subclass fails at injection.
 */
abstract class HiltBaseFragment extends BaseFragment<EmptyNeoVM, ConnectionErrorBinding> implements b_2 {

    private ContextWrapper contextWrapper;

    private boolean hasParentContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injectionDone = false;

    HiltBaseFragment(boolean is_search) {
        super(is_search);
    }

    /**
     * The wrapper is built once. hasParentContext is captured at the same time so G can keep
     * returning the wrapper later.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.b(super.G(), this);
            hasParentContext = yd.a_2.a(super.G());
        }
    }

    @Override
    public void F0(Activity activity) {
        super.F0(activity);
        ContextWrapper wrapper = contextWrapper;
        // Rejects a second attach to a different activity, which would leave the wrapper bound to
        // the old one.
        c_2.c(wrapper == null || FragmentComponentManager.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public Context G() {
        // Returns null before attachment, unless a context was already captured.
        if (super.G() == null && !hasParentContext) {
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

    @Override
    public LayoutInflater S0(Bundle savedInstanceState) {
        LayoutInflater inflator = super.S0(savedInstanceState);
        return inflator.cloneInContext(FragmentComponentManager.c(inflator, this));
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    @Override
    public ViewModelProvider.Factory n() {
        return be.a_2.b(this, super.n());
    }

    /**
     * Double-checked locking. componentManager is volatile so other threads only see a fully built
     * instance.
     */
    public final FragmentComponentManager getComponentManager() {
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

    protected void injectFragment() {
        // The flag is set before injecting, so repeated attach callbacks inject only once.
        if (!injectionDone) {
            injectionDone = true;

            ConnectionErrorComponent fc = (ConnectionErrorComponent) e();

            ConnectionErrorFragment f = (ConnectionErrorFragment) d_2.a(this);
            fc.inject(f);
        }
    }
}
