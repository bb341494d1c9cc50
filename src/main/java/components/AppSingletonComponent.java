package components;

import appinjection.ApplicationInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's Hilt singleton component (implemented by AppComponent.ComponentImpl): injects
 * NeoApplication and builds the activity-retained components.
 */
public abstract class AppSingletonComponent implements SingletonComponent, GeneratedComponent,
        ApplicationInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
}
