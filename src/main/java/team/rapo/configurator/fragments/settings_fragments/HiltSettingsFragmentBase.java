/*
 * Abstract base that adds Hilt injection to a SensorSettingsFragment over ADM3xSensorVM and
 * injects it as an ADM3xSensorFragment. Either onAttach overload builds the Hilt context wrapper
 * before injectIfNeeded runs. injectIfNeeded reaches the generated component through a
 * FragmentComponentManager that is created on first use and then reused. getContext and
 * onGetLayoutInflater expose the wrapper instead of the raw context, and
 * getDefaultViewModelProviderFactory routes view-model creation through Hilt's fragment factory.
 * The only state guarded by a lock is the component manager; the wrapper, its flag and the
 * injected flag are plain fields touched from the attach calls.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.lifecycle.ViewModelProvider;

import injectors.ADM3xSensorFragmentInjector;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.SensorSettingsFragment;
import team.rapo.configurator.fragments.settings_fragments.view_models.ADM3xSensorVM;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltSettingsFragmentBase
        extends SensorSettingsFragment<ADM3xSensorVM>
        implements GeneratedComponentManagerHolder {

    private ContextWrapper contextWrapper;

    private boolean contextFlag;

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Both flags are passed to SensorSettingsFragment unchanged.
     */
    HiltSettingsFragmentBase(boolean needAdm, boolean isModal) {
        super(needAdm, isModal);
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Built once. contextFlag keeps FragmentGetContextFix.isFragmentGetContextFixDisabled of
            // the base context from that moment, and getContext() uses it when the base context is
            // null.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // The check fails with IllegalStateException if the wrapper already points at another
        // activity; on the first attach the wrapper is null, so it passes.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // With no base context and the fix flag off, null is returned and no wrapper is built.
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

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the Hilt wrapper as their context through this cloned inflater.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // Double-checked with the volatile field, so concurrent first calls still create a
            // single manager.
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

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before injecting, so injection happens at most once and is not retried if it
            // throws. The cast throws ClassCastException unless UnsafeCasts.unsafeCast(this) yields an
            // ADM3xSensorFragment.
            injected = true;
            ((ADM3xSensorFragmentInjector) this.generatedComponent()).injectADM3xSensorFragment((ADM3xSensorFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is used, with the superclass factory passed through as its
        // delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
