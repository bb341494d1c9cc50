package team.rapo.configurator;

import appinjection.ApplicationInjector;
import components.Casts;
import components.GeneratedComponentProvider;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import modules.ContextModule;

abstract class NeoBaseApplication extends android.app.Application implements GeneratedComponentProvider {
  private boolean injected;
  /**
   * The supplier builds the app component with this application as its context.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return AppComponent.builder()
                  .contextModule(new ContextModule(NeoBaseApplication.this))
                  .build();
            }
          });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    // The flag ensures injection runs at most once, even if this is called again.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent())
          .inject((NeoApplication) Casts.cast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().e();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate(), so the fields are set before
    // NeoApplication.onCreate continues.
    inject();
    super.onCreate();
  }
}
