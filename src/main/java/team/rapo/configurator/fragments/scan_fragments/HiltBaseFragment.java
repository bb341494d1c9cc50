/*
 * Bases a view-binding fragment on a Hilt fragment component. On attach it wraps the host context
 * in a component-aware wrapper and injects itself once into the object the component returns.
 * getContext, layout inflation and the default view-model factory are all routed through Hilt. The
 * component manager is created lazily under a lock and then shared by every later call to
 * generatedComponent.
 */
package team.rapo.configurator.fragments.scan_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.base.BaseFragment;
import app.ui.base.BaseViewModel;

import scan.ui.ScanRootListener;

public abstract class HiltBaseFragment<VM extends BaseViewModel, B extends ViewBinding> extends BaseFragment<VM, B>
        implements GeneratedComponentManager<Object> {

    /**
     * Created once by ensureComponentManager and then reused; null means the fragment has not been
     * attached yet.
     */
    private ContextWrapper contextWrapper;

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean hasParentContext;

    /**
     * Both onAttach overloads call inject, so this flag makes sure injection happens only once per
     * instance.
     */
    private boolean injected = false;

    HiltBaseFragment(boolean showToolbar) {
        super(showToolbar);
    }

    private void ensureComponentManager() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Recorded once together with the wrapper; when true, getContext keeps returning the
            // wrapper even after the base context has become null.
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapped context must belong to the Activity this fragment is attached to.
        ContextWrapper wrapper = this.contextWrapper;
        // On a first attach the wrapper is still null and the check passes. On a later attach the
        // wrapper must belong to this same Activity, so a fragment kept across Activity recreation
        // fails here.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        ensureComponentManager();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapped around this fragment, so they can
        // find it through their context.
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

    /**
     * Returns the manager for the components.
     */
    public final FragmentComponentManager getComponentManager() {
        // The volatile field lets later calls skip the lock. The second null check inside the lock
        // stops two threads from both creating a manager.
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
     * Creates the component manager. This method can be overridden by subclasses.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the owning ScanRootFragment once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // The casts require the component to implement ScanRootListener and this object to be
            // a ScanRootFragment. The flag is set before injecting, so a repeated call does
            // nothing.
            ScanRootListener listener = (ScanRootListener) generatedComponent();
            listener.injectScanRootFragment((ScanRootFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
