/*
 * The Hilt fragment component type. It combines FragmentComponent, the view model factory entry
 * point and the injector interfaces of the app UI, monitoring, scan, settings, firmware-update,
 * device-configuration and sensor screens. A screen whose Hilt base casts the component to an
 * interface missing from this list would fail that cast at runtime, so adding a screen means
 * adding its injector here. Besides the inherited interfaces, three injection methods for
 * monitoring and status screens are declared directly in this class.
 */
package components;

import com.telmefen.uicommon.common_features.status_calculation.StatusCalcFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import monitoring.DetailsFragment;
import monitoring.MonitoringFragment;

/**
 * The Hilt fragment component (AppComponent.FragmentImpl). Each screen's Hilt base casts it to its
 * own injector interface, so it implements all of them.
 */
public abstract class AppFragmentComponent implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        app.ui.FragmentInjector,
        base.ConnectionErrorComponent,
        settings.AppSettingsComponent,
        monitoring.FragmentInjector,
        scan.ui.ScanRootListener,
        app.fwupdate.FwSelectionFragmentBinder,
        app.fwupdate.FwProgressFragmentBinder,
        di.AnalogInputFragmentInjector,
        di.CommandsFragmentInjector,
        di.CoordinatesFragmentInjector,
        di.DiscreteInputFragmentInjector,
        di.EcoDrivingFragmentInjector,
        di.EnergySavingFragmentInjector,
        di.FixationFragmentInjector,
        di.FuelSensorFragmentInjector,
        di.ModbusFragmentInjector,
        di.OneWireFragmentInjector,
        di.PhonesFragmentInjector,
        di.RemoteFragmentInjector,
        di.RootSettingsFragmentInjector,
        di.ServerFragmentInjector,
        di.SimFragmentInjector,
        di.WBListFragmentInjector,
        injectors.ADM20FragmentInjector,
        injectors.ADM3xSensorFragmentInjector,
        feature.FragmentComponent {

    /** Monitoring page (MonitoringFragment); nothing to inject. */
    public abstract void injectMonitoringPageFragment(MonitoringFragment monitoringFragment);

    /** Monitoring details list (DetailsFragment); nothing to inject. */
    public abstract void injectMonitoringListFragment(DetailsFragment detailsFragment);

    /**
     * Injection of the status calculation screen (StatusCalcFragment), declared here rather than
     * through one of the injector interfaces above.
     */
    public abstract void injectStatusCalcFragment(StatusCalcFragment statusCalcFragment);
}
