package components;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import injection.ActivityCallback;

/**
 * The Hilt activity component (AppComponent.ActivityBuilderImpl): injects MainActivity, gives the
 * view model factory and builds the fragment components.
 */
public abstract class AppActivityComponent implements ActivityComponent, GeneratedComponent,
        ActivityCallback,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint {
}
