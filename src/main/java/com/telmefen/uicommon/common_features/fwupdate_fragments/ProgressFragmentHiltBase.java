/*
 * Wires Hilt injection into the firmware progress fragment. It wraps the fragment's context in a
 * Hilt context wrapper, builds one FragmentComponentManager on demand, sends default ViewModel
 * creation through Hilt and injects the fragment once on attach. inject() casts this instance to
 * BtUpdateProgressFragment and the component to FwProgressFragmentBinder, so a subclass must be a
 * BtUpdateProgressFragment.
 */
package com.telmefen.uicommon.common_features.fwupdate_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import databinding.BtUpdateProgressBinding;

import app.ui.base.BaseFragment;

import app.fwupdate.FwProgressFragmentBinder;

abstract class ProgressFragmentHiltBase  extends BaseFragment<FirmwareProcessVM, BtUpdateProgressBinding> implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so that the double-checked creation in componentManager() hands a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    private boolean injected = false;
    /**
     * Read from FragmentGetContextFix when the wrapper is built; lets getContext return the
     * wrapper even when the base context is null.
     */
    private boolean hasInjectedContext;

    ProgressFragmentHiltBase(boolean contentLayoutId) {
        super(contentLayoutId);
    }


    /**
     * Builds the wrapper once from the base context; later calls keep the first wrapper.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when an earlier attach built the wrapper for a different activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        // When not attached and the flag is off, returns null like a plain fragment; otherwise
        // returns the Hilt wrapper.
        if (super.getContext() == null && !hasInjectedContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(
            Bundle savedInstanceState) {


        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context wrapper bound to it rather than the plain
        // inflater context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that ViewModels are created through Hilt, with the default
        // as fallback.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }


    /**
     * Double-checked locking creates at most one manager, even under concurrent calls.
     */
    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }


    /**
     * The injected flag stops a second injection, since both onAttach overloads call this.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((FwProgressFragmentBinder) generatedComponent()).injectBtUpdateProgressFragment((BtUpdateProgressFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
