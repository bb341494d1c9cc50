/*
 * Hosts a view binding and a view model for a page and runs them in a fixed order: onCreateView
 * inflates the binding and creates the view model, then onViewCreated binds listeners and starts
 * observing. The rest wraps the fragment's context and layout inflater through Hilt's
 * FragmentComponentManager and hands out Hilt's view model factory, so subclasses that obtain view
 * models through ViewModelProvider get injected instances. The component manager is built on first
 * request and reused by later calls.
 */
package monitoring;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.snackbar.Snackbar;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.ui.base.BaseViewModel;

/**
 * Base of the monitoring pages: a Hilt fragment (so its view models get their dependencies) that
 * inflates its binding and creates its view model each time its view is created, then binds the
 * listeners and observes the view model.
 */
public abstract class BindingFragment<B extends ViewBinding, VM extends BaseViewModel> extends Fragment
        implements GeneratedComponentManager<Object> {
    /**
     * Passed by subclasses at construction and read back through isShowToolbar; this class does
     * not act on it itself.
     */
    private final boolean showToolbar;
    /**
     * Both are set in onCreateView, so binding() and vm() return null before the first view
     * exists, and each new view replaces them.
     */
    private B binding;
    private VM viewModel;

    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager written
     * by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Built once on first attach and then kept; getContext returns this wrapper instead of the
     * plain host context.
     */
    private ContextWrapper contextWrapper;
    private boolean getContextFixDisabled;

    protected BindingFragment(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    protected abstract VM createViewModel();

    protected abstract B createBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    protected abstract void bindListeners();

    /**
     * Starts the view model and shows its messages in a Snackbar; subclasses add their observers
     * after calling this.
     */
    protected void observeViewModel() {
        viewModel.start();
        viewModel.getMessages().observe(getViewLifecycleOwner(), messageEvent -> {
            if (!messageEvent.isConsumed()) {
                messageEvent.markConsumed();
                Snackbar.make(requireView(), messageEvent.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    protected final B binding() {
        return binding;
    }

    protected final VM vm() {
        return viewModel;
    }

    protected final boolean isShowToolbar() {
        return showToolbar;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before bindListeners and observeViewModel run in onViewCreated,
        // and the returned root is the view Android then passes there.
        binding = createBinding(inflater, container);
        viewModel = createViewModel();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are bound first, then observeViewModel starts the view model, so start runs
        // again each time a new view is created.
        bindListeners();
        observeViewModel();
    }

    // Hilt fragment wiring: the fragment's context and inflater come from its component, and the
    // default view model factory is Hilt's.

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // A retained fragment reattached to a new activity would keep a wrapper tied to the old
        // one, so this check fails fast instead.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
    }

    @Override
    public Context getContext() {
        // Before attach or after detach the plain context is null, and unless the flag read at
        // attach disables the fix, null is returned. Before the first attach the flag is still
        // false, so this branch returns null.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a component-backed context, so views inflated by this fragment
        // resolve against the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only early callers contend for the lock, and exactly one manager
        // is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory in Hilt's fragment factory, passing the default along
        // to it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
