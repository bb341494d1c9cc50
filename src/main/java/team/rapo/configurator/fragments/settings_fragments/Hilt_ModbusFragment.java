/*
 * Provides Hilt field injection for this package-private SettingsMenuFragment typed on ModbusVM
 * and ModbusBinding: attach wraps the host context once, then the component from a lazily built
 * FragmentComponentManager injects the instance as a ModbusFragment. getContext reuses that
 * wrapper, the cloned inflater gets its own fragment-bound wrapper, and the view-model factory
 * places Hilt's factory in front of the default.
 */
package team.rapo.configurator.fragments.settings_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import di.ModbusFragmentInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

import app.binding.ModbusBinding;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.SettingsMenuFragment;
import team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM;

abstract class Hilt_ModbusFragment extends SettingsMenuFragment<ModbusVM, ModbusBinding> implements GeneratedComponentManagerHolder {
  /**
   * Once set, it outlives detach; only the first base context is ever wrapped.
   */
  private ContextWrapper componentContext;

  // Lets getContext() return the wrapper even when the base context is already gone.
  private boolean contextInjected;

  /**
   * Read without the lock on the fast path, so volatile is needed for other threads to see a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ModbusFragment(boolean isLCARsSectionFragment) {
    super(isLCARsSectionFragment);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Example: the first call finds null, locks, rechecks and creates; every later call returns at
    // the outer check.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails with IllegalStateException if the stored wrapper resolves to another activity than the
    // one now attaching.
    Preconditions.checkState(wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
        + "should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }

  protected void injectIfNeeded() {
    // If an earlier attach has already injected, a later call finds the flag set and returns.
    if (!injected) {
      injected = true;
      ((ModbusFragmentInjector) generatedComponent()).injectModbusFragment((ModbusFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Detached with the flag false gives null; otherwise the stored wrapper, created here if
    // attach has not run yet.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater clone carries a wrapper bound to this fragment, so views inflated through it
    // see it as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to componentManager(), creating the manager on first use.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
