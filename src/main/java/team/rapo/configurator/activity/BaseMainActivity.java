/*
 * Injects MainActivity from an activity component that is created the first time it is needed. The
 * constructor registers a listener, so injection happens as soon as the activity's context becomes
 * available, which is at the start of onCreate. The view model factory is wrapped so view models
 * can be built by the injection framework.
 */
package team.rapo.configurator.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import injection.ActivityCallback;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Parent Activity of MainActivity that performs its Hilt injection. */
public abstract class BaseMainActivity extends AppCompatActivity
    implements GeneratedComponentManagerHolder {

  /**
   * Volatile, together with the lock, makes the double-checked creation in componentManager
   * produce a single manager even when called from several threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject from running twice, because the listener and a direct call could both trigger it.
   */
  private boolean injected = false;

  BaseMainActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
              inject();
            }
          });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models the injection framework knows are built by it,
    // while the default factory still serves the others.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the activity component manager. */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Works only when this object is a MainActivity and the component implements
      // ActivityCallback; otherwise the casts throw.
      injected = true;
      ((ActivityCallback) ((Object) generatedComponent()))
          .inject((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
