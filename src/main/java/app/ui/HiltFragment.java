/*
 * Hilt base fragment for CardsFragment. On attach it wraps the context in a component-aware
 * ContextWrapper and injects once through the generated component, cast to FragmentInjector.
 * getContext and the layout inflater hand out that wrapper so lookups reach the fragment's
 * component. The component manager is created lazily under componentLock, and the injected flag
 * keeps repeated attach callbacks from injecting twice.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

  // Holds a reference to the component manager that can create the component for a Fragment.
  private volatile FragmentComponentManager componentManager;
  // A lock to ensure that creating the component manager is thread safe.
  private final Object componentLock = new Object();
  private boolean injected = false;
  private ContextWrapper contextWrapper;
  private boolean allowsNullContext;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.allowsNullContext =
          FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = contextWrapper;
    // A fragment reattached to another activity would keep a wrapper and injections bound to the
    // old one, so this check fails fast instead.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            +   "retained.");

    ensureContextWrapper();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // Returns null while detached, unless the fix is disabled, in which case the wrapper is
    // returned even without a host context.
    if (super.getContext() == null && !allowsNullContext) {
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check inside the lock stops two threads from each creating a manager.
        // volatile makes the assigned manager visible to readers outside the lock.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager that is used in {@link #getComponentManager()}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    // One attach runs both onAttach overloads, since the framework's Context version calls the
    // Activity one, so this flag limits injection to a single pass.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent())
              .injectCardsFragment((CardsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
