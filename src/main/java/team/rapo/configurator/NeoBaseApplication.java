/*
 * Creates the application's component lazily from AppComponent, using a module that wraps this
 * application as its context. onCreate injects the NeoApplication subclass once, before the
 * framework onCreate runs.
 */
package team.rapo.configurator;

import appinjection.ApplicationInjector;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

abstract class NeoBaseApplication extends android.app.Application implements GeneratedComponentManagerHolder {
  /**
   * Guards against a second injection if inject is called again.
   */
  private boolean injected;
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return AppComponent.builder()
                  .appModule(new ApplicationContextModule(NeoBaseApplication.this))
                  .build();
            }
          });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent())
          .injectNeoApplication((NeoApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injecting before super.onCreate means NeoApplication's fields are set when its own onCreate
    // continues after its super call.
    inject();
    super.onCreate();
  }
}
