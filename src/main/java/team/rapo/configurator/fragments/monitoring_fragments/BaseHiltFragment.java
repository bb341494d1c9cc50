package team.rapo.configurator.fragments.monitoring_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import de.b_2;
import de.c_2;
import de.d_2;

import monitoring.FragmentInjector;

import app.ui.base.BaseNeoFragment;

/**
 * Fragment base that builds the component manager once, and at most once across threads. It
 * injects once per instance and supplies a wrapped context and inflater.
 */
abstract class BaseHiltFragment extends BaseNeoFragment implements b_2 {
    private ContextWrapper baseContext;
    private boolean getContextFixDisabled;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Stays true after the first attempt, so injection never runs twice on one instance.
     */
    private boolean injected = false;

    BaseHiltFragment(boolean isDetailFragment) {
        super(isDetailFragment);
    }

    /**
     * The wrapper and the flag are computed together on first use and reused after that.
     */
    private void ensureComponentManager() {
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.b(super.G(), this);
            this.getContextFixDisabled = yd.a_2.a(super.G());
        }
    }

    @Override
    public void F0(Activity activity) {
        super.F0(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Re-attaching must use the same activity as the existing wrapper; otherwise the check
        // fails with the message given.
        c_2.c(contextWrapper == null || FragmentComponentManager.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragment();
    }

    /**
     * Both attach variants inject, and the injected flag turns the second call into a no-op.
     */
    @Override
    public void G0(Context context) {
        super.G0(context);
        ensureComponentManager();
        injectFragment();
    }

    /**
     * The inflater is cloned with a context from the component manager rather than returned as is.
     */
    @Override
    public LayoutInflater S0(Bundle bundle) {
        LayoutInflater inflater = super.S0(bundle);
        return inflater.cloneInContext(FragmentComponentManager.c(inflater, this));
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
     * Returns null when the base fragment has no context and getContextFixDisabled is false.
     * Otherwise it returns the wrapped base context.
     */
    @Override
    public Context G() {
        if (super.G() == null && !this.getContextFixDisabled) {
            return null;
        }
        ensureComponentManager();
        return this.baseContext;
    }

    /**
     * Double-checked locking: the volatile field makes a manager built under the lock visible to
     * other threads.
     */
    public final FragmentComponentManager getComponentManager() {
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

    /**
     * The flag is set before injecting, so a failed injection is not retried. The injector
     * receives the fragment cast to MonitoringRootFragment, so any other subclass fails at that
     * cast.
     */
    protected void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FragmentInjector) e()).injectFragment((MonitoringRootFragment) d_2.a(this));
    }
}
