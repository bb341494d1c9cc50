/*
 * Wires the app's object graph for Hilt. An application-wide component builds and memoizes the
 * Bluetooth, transport, command-processing and firmware-update objects. Child components for
 * retained activity scope, activities, fragments and view models reach those objects through it.
 * Control starts at builder().appModule(...).build(); the component then hands out a
 * retained-component builder, then activity, fragment and view-model builders, and each child
 * keeps references to its parents. Most app-wide objects are created on their first get() and then
 * shared, and one DefaultDataChannel and one FrameReader are handed to every object that takes
 * them. View models, device links and connection lifecycles are built anew on each request.
 */
package team.rapo.configurator;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import appsettings.AppSettingsVM_HiltModules_KeyModule_ProvideFactory;

import ble.BleBroadcaster;

import app.ble.broadcast.Broadcaster;

import app.ui.CardsFragment;
import app.ui.PresenterInjector;

import app.transport.Connection;
import app.transport.DataChannel;
import app.transport.DefaultDataChannel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.telmefen.uicommon.common_features.ConnectionErrorFragment;
import com.telmefen.uicommon.common_features.ConnectionErrorInjector;
import com.telmefen.uicommon.common_features.EmptyNeoConnectedVM;
import com.telmefen.uicommon.common_features.EmptyNeoVM;
import com.telmefen.uicommon.common_features.app_settings.AppSettingsFragment;
import com.telmefen.uicommon.common_features.app_settings.AppSettingsVM;
import com.telmefen.uicommon.common_features.fwupdate_fragments.BtUpdateProgressFragment;
import com.telmefen.uicommon.common_features.fwupdate_fragments.BtUpdateSelectionFragment;
import com.telmefen.uicommon.common_features.fwupdate_fragments.FirmwareProcessVM;
import com.telmefen.uicommon.common_features.fwupdate_fragments.FirmwareSelectionVM;
import com.telmefen.uicommon.common_features.status_calculation.StatusCalcFragment;
import com.telmefen.uicommon.common_features.status_calculation.StatusCalcVM;

import app.ui.base.ConnectedVmProvider;
import app.ui.base.VmProvider;

import components.AppActivityComponent;
import components.AppActivityRetainedComponent;
import components.AppFragmentComponent;
import components.AppSingletonComponent;
import components.AppViewModelComponent;

import device.connection.DeviceConnection;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.ble.GattClient;
import app.ble.ManagedConnection;
import app.comm.CommandProcessor;
import app.comm.Lifecycle;
import device.GattRemoteAuth_MembersInjector;

import di.AppModule_ProvideAppPreferencesFactory;
import di.AppModule_ProvideBluetoothAdapterFactory;
import di.AppModule_ProvideConnectionLifecycleFactory;
import di.AppModule_ProvideDeviceLinkFactory;
import di.AppModule_ProvideFirmwareUpdaterFactory;

import firmwareupdate.DfuUpdateProcessor;
import firmwareupdate.FwUpdateProcessor;
import firmwareupdate.UpdateProcessor;

import frame.FrameReader;

import app.fwupdate.FirmwareProcessVmProvider;
import app.fwupdate.FirmwareSelectionVmProvider;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.btconnection.BtClassicConnection;
import app.btconnection.BtConnectionHost;
import app.btconnection.ClassicDeviceSetup;

import injection.ActivityFieldSetters;

import monitoring.MainDataVM_HiltModules_KeyModule_ProvideFactory;
import monitoring.DetailsFragment;
import monitoring.MonitoringFragment;
import monitoring.PeripheryDataVM_HiltModules_KeyModule_ProvideFactory;

import app.requirement.RequirementDispatcher;

import app.comm.AsyncProcessor;
import app.comm.AsyncComProcessorImpl;
import app.ble.BleConnection;
import app.comm.CommandProcessorImpl;
import app.comm.AsyncProcessorStub;

import app.ble.scan.BleScanner;
import app.ble.scan.Scanner;

import scanning.NotificationVM_HiltModules_KeyModule_ProvideFactory;
import scanning.ScanViewModel_HiltModules_KeyModule_ProvideFactory;

import settings.ADM20VM_HiltModules_KeyModule_ProvideFactory;
import settings.ADM3xSensorVM_HiltModules_KeyModule_ProvideFactory;
import settings.AnalogInputVM_HiltModules_KeyModule_ProvideFactory;
import settings.CommandsVM_HiltModules_KeyModule_ProvideFactory;
import settings.CoordinatesVM_HiltModules_KeyModule_ProvideFactory;
import settings.DiscreteInputVM_HiltModules_KeyModule_ProvideFactory;
import settings.EcoDrivingVM_HiltModules_KeyModule_ProvideFactory;
import settings.EnergySavingVM_HiltModules_KeyModule_ProvideFactory;
import settings.FixCoordinatesVM_HiltModules_KeyModule_ProvideFactory;
import settings.FuelSensorVM_HiltModules_KeyModule_ProvideFactory;
import settings.ModbusVM_HiltModules_KeyModule_ProvideFactory;
import settings.OneWireVM_HiltModules_KeyModule_ProvideFactory;
import settings.PhonesVM_HiltModules_KeyModule_ProvideFactory;
import settings.RemoteVM_HiltModules_KeyModule_ProvideFactory;
import settings.RootSettingsVM_HiltModules_KeyModule_ProvideFactory;
import settings.ServerVM_HiltModules_KeyModule_ProvideFactory;
import settings.SimVM_HiltModules_KeyModule_ProvideFactory;

import remote.SocketConnection;
import remote.RemoteAuthConnection;

import statuscalc.StatusCalcVM_HiltModules_KeyModule_ProvideFactory;

import team.rapo.configurator.activity.MainActivity;
import team.rapo.configurator.fragments.monitoring_fragments.MainDataVM;
import team.rapo.configurator.fragments.monitoring_fragments.MonitoringRootFragment;
import team.rapo.configurator.fragments.monitoring_fragments.PeripheryDataVM;
import team.rapo.configurator.fragments.scan_fragments.ScanRootFragment;
import team.rapo.configurator.fragments.scan_fragments.view_models.NotificationVM;
import team.rapo.configurator.fragments.scan_fragments.view_models.ScanViewModel;
import team.rapo.configurator.fragments.settings_fragments.ADM20Fragment;
import team.rapo.configurator.fragments.settings_fragments.ADM3xSensorFragment;
import team.rapo.configurator.fragments.settings_fragments.AnalogInputFragment;
import team.rapo.configurator.fragments.settings_fragments.CommandsFragment;
import team.rapo.configurator.fragments.settings_fragments.CoordinatesFragment;
import team.rapo.configurator.fragments.settings_fragments.DiscreteInputFragment;
import team.rapo.configurator.fragments.settings_fragments.EcoDrivingFragment;
import team.rapo.configurator.fragments.settings_fragments.EnergySavingFragment;
import team.rapo.configurator.fragments.settings_fragments.FixationFragment;
import team.rapo.configurator.fragments.settings_fragments.FuelSensorFragment;
import team.rapo.configurator.fragments.settings_fragments.ModbusFragment;
import team.rapo.configurator.fragments.settings_fragments.OneWireFragment;
import team.rapo.configurator.fragments.settings_fragments.PhonesFragment;
import team.rapo.configurator.fragments.settings_fragments.RemoteFragment;
import team.rapo.configurator.fragments.settings_fragments.RootSettingsFragment;
import team.rapo.configurator.fragments.settings_fragments.ServerFragment;
import team.rapo.configurator.fragments.settings_fragments.SimFragment;
import team.rapo.configurator.fragments.settings_fragments.WBListFragment;
import team.rapo.configurator.fragments.settings_fragments.view_models.ADM20VM;
import team.rapo.configurator.fragments.settings_fragments.view_models.ADM3xSensorVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.AnalogInputVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.CommandsVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.CoordinatesVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.DiscreteInputVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.EcoDrivingVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.EnergySavingVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.FixCoordinatesVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.FuelSensorVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.OneWireVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.PhonesVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.RemoteVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.RootSettingsVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.ServerVM;
import team.rapo.configurator.fragments.settings_fragments.view_models.SimVM;

import app.firmware.update.UpdateChecker;
import app.firmware.update.WorkManagerUpdateChecker;

import wblist.WBListFragment_MembersInjector;

/**
 * Holds the builder entry point and the nested component classes. It has no instance state of its
 * own; every component object is reached through builder() and the nested builders.
 */
public abstract class AppComponent {

    /**
     * Returns a new, empty Builder on each call. Nothing is shared between builders, so two
     * builders that are each built give two separate object graphs, each with its own singletons.
     */
    public static Builder builder(){
        return new Builder();
    }



    /**
     * Collects the one required module before the application-wide component is created. The
     * constructor is private, so builder() is the only way to get one.
     */
    public static final class Builder {
        /**
         * Stays null until appModule(...) is called. build() checks it, so a builder used without
         * that call fails at build time rather than later during injection.
         */
        private ApplicationContextModule appModule;

        private Builder() {}

        public Builder appModule(ApplicationContextModule appModule) {
            // Dagger's checkNotNull throws NullPointerException on null, so a null module never
            // reaches build(). Calling this twice keeps the last module passed.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppSingletonComponent build() {
            // Throws IllegalStateException if appModule(...) was never called. On success the
            // ComponentImpl constructor wires every app-wide provider, but it builds no objects
            // yet; each object appears only on the first get() of its provider.
            Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);
            return new ComponentImpl(this.appModule);
        }
    }

    /**
     * Retained-activity scope. One instance is made per ActivityRetainedBuilder.build() call and
     * is passed down to every activity and view-model component created under it, while the
     * app-wide objects stay in componentImpl.
     */
    private static final class ActivityRetainedBuilderImpl extends AppActivityRetainedComponent {
        private final AppComponent.ComponentImpl componentImpl;

        /**
         * Alias of this, handed to child builders so that they all point at the same retained
         * component.
         */
        private final AppComponent.ActivityRetainedBuilderImpl self = this;

        /**
         * Memoized provider that getActivityRetainedLifecycle() reads; its id 0 case yields an
         * ActivityRetainedLifecycle.
         */
        private Provider viewModelFactory;

        private ActivityRetainedBuilderImpl(AppComponent.ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;

            // initialize() runs inside the constructor because getActivityRetainedLifecycle()
            // reads the provider field without a null check; a component used before this line
            // would fail on that field.
            initialize();
        }

        private void initialize() {
            // DoubleCheck keeps the first lifecycle object built, so every caller of
            // getActivityRetainedLifecycle() on this component gets the same instance, while a
            // different retained component gets its own.
            this.viewModelFactory = DoubleCheck.provider(new SwitchingProvider(this.componentImpl, this.self, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder on each call. Every activity component it builds shares this
            // retained component and the app-wide componentImpl.
            return new AppComponent.ActivityBuilder(this.componentImpl, this.self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast matches what case 0 of the nested SwitchingProvider returns, and 0 is the
            // only id this component registers.
            return ((ActivityRetainedLifecycle) this.viewModelFactory.get());
        }

        /**
         * Dispatches on a fixed integer id to decide what get() builds. Only id 0 is registered
         * here, by initialize().
         */
        private static final class SwitchingProvider implements Provider {
            private final AppComponent.ComponentImpl componentImpl;

            private final AppComponent.ActivityRetainedBuilderImpl builderImpl;

            private final int id;

            SwitchingProvider(AppComponent.ComponentImpl componentImpl,
                              AppComponent.ActivityRetainedBuilderImpl builderImpl, int id) {
                this.componentImpl = componentImpl;
                this.builderImpl = builderImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (this.id) {
                    case 0: {
                        // Asks the Hilt lifecycle module for a new ActivityRetainedLifecycle on
                        // every call; the memoizing happens in the DoubleCheck wrapper around this
                        // provider, not here.
                        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    }
                    default: {
                        // Reached only by a provider created with an id that has no case. It fails
                        // at once with the id as the message.
                        throw new AssertionError(this.id);
                    }
                }
            }
        }
    }

    /**
     * Builder for one activity component. The activity must be set before build(); the app-wide
     * and retained components are carried through unchanged.
     */
    private static final class ActivityBuilder implements ActivityComponentBuilder {
        private final AppComponent.ComponentImpl componentImpl;

        private final AppComponent.ActivityRetainedBuilderImpl builderImpl;

        private Activity activity;

        private ActivityBuilder(AppComponent.ComponentImpl componentImpl,
                                AppComponent.ActivityRetainedBuilderImpl builderImpl) {
            this.componentImpl = componentImpl;
            this.builderImpl = builderImpl;
        }

        @Override
        public AppComponent.ActivityBuilder activity(Activity activity) {
            // Rejects null with NullPointerException. A later call replaces the stored activity.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppActivityComponent build() {
            // Throws IllegalStateException when activity(...) was not called first.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new AppComponent.ActivityBuilderImpl(this.componentImpl, this.builderImpl, this.activity);
        }
    }

    /**
     * Builder for one fragment component, bound to the activity component that created it through
     * fragmentComponentBuilder().
     */
    private static final class FragmentBuilder implements FragmentComponentBuilder {
        private final AppComponent.ComponentImpl componentImpl;

        private final AppComponent.ActivityRetainedBuilderImpl builderImpl;

        private final AppComponent.ActivityBuilderImpl activityImpl;

        private Fragment fragment;

        private FragmentBuilder(AppComponent.ComponentImpl componentImpl,
                                AppComponent.ActivityRetainedBuilderImpl builderImpl, AppComponent.ActivityBuilderImpl activityImpl) {
            this.componentImpl = componentImpl;
            this.builderImpl = builderImpl;
            this.activityImpl = activityImpl;
        }

        @Override
        public FragmentBuilder fragment(Fragment fragment) {
            // Rejects null with NullPointerException; a second call replaces the stored fragment.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public AppFragmentComponent build() {
            // Throws IllegalStateException when fragment(...) was not called before build().
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new AppComponent.FragmentImpl(this.componentImpl, this.builderImpl, this.activityImpl, this.fragment);
        }
    }


    /**
     * Activity-level component. It sets MainActivity's fields and supplies the view-model factory
     * pieces that its fragment components reuse.
     */
    private static final class ActivityBuilderImpl extends AppActivityComponent {
        private final AppComponent.ComponentImpl componentImpl;

        private final AppComponent.ActivityRetainedBuilderImpl builderImpl;

        private final AppComponent.ActivityBuilderImpl self = this;

        private ActivityBuilderImpl(AppComponent.ComponentImpl componentImpl,
                                    AppComponent.ActivityRetainedBuilderImpl builderImpl, Activity activityParam) {
            // Only the parent references are stored; the activity passed in is not kept by this
            // component.
            this.componentImpl = componentImpl;
            this.builderImpl = builderImpl;

        }

        /**
         * Sets three MainActivity fields from app-wide singletons, so the activity holds the same
         * objects that view models and other components see. Each provider is memoized, so an
         * activity injected again after recreation receives the same instances as before.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            // The commandProcessorProvider slot (id 2) builds a RemoteAuthConnection; it is passed
            // here as a BtConnectionHost.
            ActivityFieldSetters.setBtHost(instance, (BtConnectionHost) ComponentImpl.commandProcessorProvider(this.componentImpl).get());
            // btClassicProvider (id 8) holds the ClassicDeviceSetup, which is stored as the
            // activity's BtConnectionHost.
            ActivityFieldSetters.setBtConnectionHost(instance, (BtConnectionHost) ComponentImpl.btClassicProvider(this.componentImpl).get());
            // appPreferencesProvider (id 0) yields the object stored as the activity's
            // RequirementDispatcher view holder.
            ActivityFieldSetters.setViewHolder(instance, (RequirementDispatcher) ComponentImpl.appPreferencesProvider(this.componentImpl).get());
            return instance;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new factory-factory on each call from the full view-model key set and a
            // fresh ViewModelBuilder tied to this activity's retained component, so the view
            // models created for this activity see that retained scope.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new AppComponent.ViewModelBuilder(this.componentImpl, this.builderImpl));
        }

        @Override
        public void inject(MainActivity mainActivity) {
            // Delegates to injectMainActivity; the returned instance is dropped because the fields
            // are set in place.
            this.injectMainActivity(mainActivity);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Passes self so that each fragment component knows its activity component and can
            // reuse its view-model factory.
            return new AppComponent.FragmentBuilder(this.componentImpl, this.builderImpl, this.self);
        }

        public Set getViewModelKeys() {
            // ImmutableSet.of takes six leading elements and then the String array as the rest,
            // giving 27 class-name keys, one for each entry in
            // ViewModelFactoryImpl.getHiltViewModelMap(). Hilt checks a requested view model's
            // class name against this set before it looks up the provider in that map, so a view
            // model whose name is missing here is not served by this component's map. The set
            // drops duplicates without complaint, whereas the map builder throws on them.
            return ImmutableSet.of(ADM20VM_HiltModules_KeyModule_ProvideFactory.provide(), ADM3xSensorVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    AnalogInputVM_HiltModules_KeyModule_ProvideFactory.provide(), AppSettingsVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    CommandsVM_HiltModules_KeyModule_ProvideFactory.provide(), CoordinatesVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    new String[]{DiscreteInputVM_HiltModules_KeyModule_ProvideFactory.provide(), EcoDrivingVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    ConnectedVmProvider.getConnectedVmClassName(), VmProvider.getVmClassName(),
                    EnergySavingVM_HiltModules_KeyModule_ProvideFactory.provide(), FirmwareProcessVmProvider.className(),
                    FirmwareSelectionVmProvider.className(), FixCoordinatesVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    FuelSensorVM_HiltModules_KeyModule_ProvideFactory.provide(), MainDataVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    ModbusVM_HiltModules_KeyModule_ProvideFactory.provide(), NotificationVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    OneWireVM_HiltModules_KeyModule_ProvideFactory.provide(), PeripheryDataVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    PhonesVM_HiltModules_KeyModule_ProvideFactory.provide(), RemoteVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    RootSettingsVM_HiltModules_KeyModule_ProvideFactory.provide(), ScanViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
                    ServerVM_HiltModules_KeyModule_ProvideFactory.provide(), SimVM_HiltModules_KeyModule_ProvideFactory.provide(),
                    StatusCalcVM_HiltModules_KeyModule_ProvideFactory.provide()});
        }
    }

    /**
     * Collects the SavedStateHandle and ViewModelLifecycle that Hilt supplies for each view-model
     * request, then builds a ViewModelFactoryImpl tied to the app-wide and retained components.
     */
    private static final class ViewModelBuilder implements ViewModelComponentBuilder {
        private final AppComponent.ComponentImpl componentImpl;

        private final AppComponent.ActivityRetainedBuilderImpl builderImpl;

        private SavedStateHandle handle;

        private ViewModelLifecycle factory;

        private ViewModelBuilder(AppComponent.ComponentImpl componentImpl,
                                 AppComponent.ActivityRetainedBuilderImpl builderImpl) {
            this.componentImpl = componentImpl;
            this.builderImpl = builderImpl;
        }

        @Override
        public AppComponent.ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            // Rejects null with NullPointerException; the last handle set is the one used.
            this.handle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public AppComponent.ViewModelBuilder viewModelLifecycle(ViewModelLifecycle factory) {
            // Rejects null with NullPointerException; the last lifecycle set is the one used.
            this.factory = Preconditions.checkNotNull(factory);
            return this;
        }

        @Override
        public AppViewModelComponent build() {
            // Both inputs are required. build() throws IllegalStateException for whichever is
            // missing, checking the handle first.
            Preconditions.checkBuilderRequirement(this.handle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.factory, ViewModelLifecycle.class);
            return new AppComponent.ViewModelFactoryImpl(this.componentImpl, this.builderImpl, this.handle, this.factory);
        }
    }


    /**
     * Fragment-level component. It gives its fragments the same view-model factory as their
     * activity and sets members on three fragment types; the remaining inject methods have empty
     * bodies.
     */
    private static final class FragmentImpl extends AppFragmentComponent {
        private final AppComponent.ComponentImpl componentImpl;

        private final AppComponent.ActivityRetainedBuilderImpl builderImpl;

        private final AppComponent.ActivityBuilderImpl activityImpl;

        private final AppComponent.FragmentImpl self = this;

        private FragmentImpl(AppComponent.ComponentImpl componentImpl,
                             AppComponent.ActivityRetainedBuilderImpl builderImpl, AppComponent.ActivityBuilderImpl activityImpl,
                             Fragment fragmentParam) {
            // Only the parent components are stored; the fragment passed in is not kept.
            this.componentImpl = componentImpl;
            this.builderImpl = builderImpl;
            this.activityImpl = activityImpl;


        }

        /**
         * Sets the presenter to the app-wide object from appPreferencesProvider, the same instance
         * MainActivity receives as its view holder.
         */
        private CardsFragment injectCards(CardsFragment instance) {
            PresenterInjector.injectPresenter(instance, (RequirementDispatcher) ComponentImpl.appPreferencesProvider(this.componentImpl).get());
            return instance;
        }

        private ConnectionErrorFragment injectConnectionError(ConnectionErrorFragment instance) {
            // Each injection receives whatever lifecycle() produces at that moment from the two
            // shared Bluetooth hosts and the shared app.ble.DeviceConnection.
            ConnectionErrorInjector.injectTerminalState(instance, ComponentImpl.lifecycle(this.componentImpl));
            return instance;
        }

        private WBListFragment injectWbList(WBListFragment instance) {
            // The Application comes from the module through provideApplication, so it is the same
            // Application the view models receive.
            WBListFragment_MembersInjector.injectApplication(instance, ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
            // btSettings() asks the device-link factory at injection time, combining the classic
            // host (id 8) and the remote-auth host (id 2).
            WBListFragment_MembersInjector.injectDeviceLink(instance, ComponentImpl.btSettings(componentImpl));
            return instance;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Reuses the activity's factory-factory, so view models requested from a fragment
            // resolve through the same key set and retained component as the activity's own.
            return this.activityImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectMonitoringPageFragment(MonitoringFragment eodCertView2TypeFragment) {
        }

        @Override
        public void injectPhonesFragment(PhonesFragment phonesFragment) {
        }

        @Override
        public void injectServerFragment(ServerFragment serverFragment) {
        }

        @Override
        public void injectWBListFragment(WBListFragment whiteListFragment) {
            // Routes to injectWbList, which sets the Application and the device link on the
            // fragment.
            this.injectWbList(whiteListFragment);
        }

        @Override
        public void injectADM20Fragment(ADM20Fragment adm20Fragment) {
        }

        @Override
        public void injectFuelSensorFragment(FuelSensorFragment fuelSensorFragment) {
        }

        @Override
        public void injectAnalogInputFragment(AnalogInputFragment analogInputFragment) {
        }

        @Override
        public void injectADM3xSensorFragment(ADM3xSensorFragment adm3xSensorFragment) {
        }

        @Override
        public void injectAppSettingsFragment(AppSettingsFragment appSettingsFragment) {
        }

        @Override
        public void injectStatusCalcFragment(StatusCalcFragment statusCalcFragment) {
        }

        @Override
        public void injectSimFragment(SimFragment simFragment) {
        }

        @Override
        public void injectModbusFragment(ModbusFragment modbusFragment) {
        }

        @Override
        public void injectRootSettingsFragment(RootSettingsFragment rootSettingsFragment) {
        }

        @Override
        public void injectMonitoringListFragment(DetailsFragment monitoringListFragment) {
        }

        @Override
        public void injectFixationFragment(FixationFragment fixationFragment) {
        }

        @Override
        public void injectBtUpdateProgressFragment(BtUpdateProgressFragment btUpdateProgressFragment) {
        }

        @Override
        public void injectEnergySavingFragment(EnergySavingFragment energySavingFragment) {
        }

        @Override
        public void injectCommandsFragment(CommandsFragment commandsFragment) {
        }

        @Override
        public void injectScanRootFragment(ScanRootFragment scanRootFragment) {
        }

        @Override
        public void injectCardsFragment(CardsFragment cardFragment) {
            // Routes to injectCards, which sets the shared presenter.
            this.injectCards(cardFragment);
        }

        @Override
        public void injectOneWireFragment(OneWireFragment oneWireFragment) {
        }

        @Override
        public void injectBtUpdateSelectionFragment(BtUpdateSelectionFragment btUpdateSelectionFragment) {
        }

        @Override
        public void injectConnectionErrorFragment(ConnectionErrorFragment connectionErrorFragment) {
            // Routes to injectConnectionError, which sets the terminal-state connection.
            this.injectConnectionError(connectionErrorFragment);
        }

        @Override
        public void injectCoordinatesFragment(CoordinatesFragment coordinatesFragment) {
        }

        @Override
        public void injectDiscreteInputFragment(DiscreteInputFragment discreteInputFragment) {
        }

        @Override
        public void injectRemoteFragment(RemoteFragment remoteFragment) {
        }

        @Override
        public void injectEcoDrivingFragment(EcoDrivingFragment ecoDrivingFragment) {
        }

        @Override
        public void injectMonitoringRootFragment(MonitoringRootFragment monitoringRootFragment) {
        }
    }
    /**
     * Per-view-model component. It holds 27 unmemoized providers, one per view model class, and
     * exposes them as a map keyed by fully qualified class-name strings.
     */
    private static final class ViewModelFactoryImpl extends AppViewModelComponent {
        private final AppComponent.ComponentImpl componentImpl;

        private final AppComponent.ActivityRetainedBuilderImpl builderImpl;

        private final AppComponent.ViewModelFactoryImpl self = this;

        /**
         * Each Provider field below is a SwitchingProvider with its own id. They are assigned only
         * in init(), so getHiltViewModelMap() returns usable providers only after the constructor
         * has returned.
         */
        private Provider adm20;

        private Provider adm3x;

        private Provider analogInput;

        private Provider appSettings;

        private Provider commands;

        private Provider coordinates;

        private Provider discreteInput;

        private Provider ecoDriving;

        private Provider emptyConnected;

        private Provider empty;

        private Provider energySaving;

        private Provider firmwareProcess;

        private Provider firmwareSelection;

        private Provider fixCoordinates;

        private Provider fuelSensor;

        private Provider mainData;

        private Provider modbus;

        private Provider notification;

        private Provider oneWire;

        private Provider peripheryData;

        private Provider phones;

        private Provider remote;

        private Provider rootSettings;

        private Provider scanViewModel;

        private Provider server;

        private Provider sim;

        private Provider statusCalc;

        private ViewModelFactoryImpl(AppComponent.ComponentImpl componentImpl,
                                     AppComponent.ActivityRetainedBuilderImpl builderImpl,
                                     SavedStateHandle handleParam, ViewModelLifecycle factoryParam) {
            this.componentImpl = componentImpl;
            this.builderImpl = builderImpl;

            // init() must run in the constructor because getHiltViewModelMap() puts these fields
            // into the map without a null check.
            this.init(handleParam, factoryParam);
        }

        private void init(final SavedStateHandle handleParam, final ViewModelLifecycle factoryParam) {
            // The ids 0 to 26 given here must match the case labels in SwitchingProvider.get();
            // for example firmwareProcess gets id 11, and case 11 builds FirmwareProcessVM. None
            // of these providers is wrapped in DoubleCheck, so each get() makes a new view model;
            // keeping one per screen is left to Android's ViewModelStore.
            this.adm20 = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 0);
            this.adm3x = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 1);
            this.analogInput = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 2);
            this.appSettings = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 3);
            this.commands = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 4);
            this.coordinates = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 5);
            this.discreteInput = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 6);
            this.ecoDriving = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 7);
            this.emptyConnected = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 8);
            this.empty = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 9);
            this.energySaving = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 10);
            this.firmwareProcess = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 11);
            this.firmwareSelection = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 12);
            this.fixCoordinates = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 13);
            this.fuelSensor = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 14);
            this.mainData = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 15);
            this.modbus = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 16);
            this.notification = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 17);
            this.oneWire = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 18);
            this.peripheryData = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 19);
            this.phones = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 20);
            this.remote = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 21);
            this.rootSettings = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 22);
            this.scanViewModel = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 23);
            this.server = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 24);
            this.sim = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 25);
            this.statusCalc = new SwitchingProvider(this.componentImpl, this.builderImpl, this.self, 26);
        }

        @Override
        public Map getHiltViewModelMap() {
            // Builds a new map with 27 entries on every call. The keys are class-name strings, so
            // moving or renaming a view model class without changing its string here breaks that
            // view model's lookup. ImmutableMap's builder throws IllegalArgumentException on a
            // duplicate key, so two entries can never share a name.
            return ImmutableMap.builderWithExpectedSize(27).put("team.rapo.configurator.fragments.settings_fragments.view_models.ADM20VM", this.adm20).put("team.rapo.configurator.fragments.settings_fragments.view_models.ADM3xSensorVM", this.adm3x).put("team.rapo.configurator.fragments.settings_fragments.view_models.AnalogInputVM", this.analogInput).put("com.telmefen.uicommon.common_features.app_settings.AppSettingsVM", this.appSettings).put("team.rapo.configurator.fragments.settings_fragments.view_models.CommandsVM", this.commands).put("team.rapo.configurator.fragments.settings_fragments.view_models.CoordinatesVM", this.coordinates).put("team.rapo.configurator.fragments.settings_fragments.view_models.DiscreteInputVM", this.discreteInput).put("team.rapo.configurator.fragments.settings_fragments.view_models.EcoDrivingVM", this.ecoDriving).put("com.telmefen.uicommon.common_features.EmptyNeoConnectedVM", this.emptyConnected).put("com.telmefen.uicommon.common_features.EmptyNeoVM", this.empty).put("team.rapo.configurator.fragments.settings_fragments.view_models.EnergySavingVM", this.energySaving).put("com.telmefen.uicommon.common_features.fwupdate_fragments.FirmwareProcessVM", this.firmwareProcess).put("com.telmefen.uicommon.common_features.fwupdate_fragments.FirmwareSelectionVM", this.firmwareSelection).put("team.rapo.configurator.fragments.settings_fragments.view_models.FixCoordinatesVM", this.fixCoordinates).put("team.rapo.configurator.fragments.settings_fragments.view_models.FuelSensorVM", this.fuelSensor).put("team.rapo.configurator.fragments.monitoring_fragments.MainDataVM", this.mainData).put("team.rapo.configurator.fragments.settings_fragments.view_models.ModbusVM", this.modbus).put("team.rapo.configurator.fragments.scan_fragments.view_models.NotificationVM", this.notification).put("team.rapo.configurator.fragments.settings_fragments.view_models.OneWireVM", this.oneWire).put("team.rapo.configurator.fragments.monitoring_fragments.PeripheryDataVM", this.peripheryData).put("team.rapo.configurator.fragments.settings_fragments.view_models.PhonesVM", this.phones).put("team.rapo.configurator.fragments.settings_fragments.view_models.RemoteVM", this.remote).put("team.rapo.configurator.fragments.settings_fragments.view_models.RootSettingsVM", this.rootSettings).put("team.rapo.configurator.fragments.scan_fragments.view_models.ScanViewModel", this.scanViewModel).put("team.rapo.configurator.fragments.settings_fragments.view_models.ServerVM", this.server).put("team.rapo.configurator.fragments.settings_fragments.view_models.SimVM", this.sim).put("com.telmefen.uicommon.common_features.status_calculation.StatusCalcVM", this.statusCalc).build();
        }

        /**
         * Builds one view model per get(), chosen by id. Most cases pass the Application and the
         * device link from btSettings(); a few also take shared processors, preferences, the
         * update checker or the Bluetooth adapter.
         */
        private static final class SwitchingProvider implements Provider {
            private final AppComponent.ComponentImpl componentImpl;

            private final AppComponent.ActivityRetainedBuilderImpl builderImpl;

            private final AppComponent.ViewModelFactoryImpl viewModelImpl;

            private final int id;

            SwitchingProvider(AppComponent.ComponentImpl componentImpl,
                              AppComponent.ActivityRetainedBuilderImpl builderImpl,
                              AppComponent.ViewModelFactoryImpl viewModelImpl, int id) {
                this.componentImpl = componentImpl;
                this.builderImpl = builderImpl;
                this.viewModelImpl = viewModelImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Every case builds a new object. The singletons it needs come from
                // ComponentImpl's memoized providers, while btSettings(), lifecycle() and
                // updateProcessor() are resolved afresh for this one view model.
                switch (this.id) {
                    case 0: {
                        return new ADM20VM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 1: {
                        // ADM3xSensorVM also receives the shared AsyncComProcessorImpl (id 7) as
                        // its AsyncProcessor.
                        return new ADM3xSensorVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), ComponentImpl.btSettings(componentImpl), (AsyncProcessor) ComponentImpl.asyncProcessorProvider(componentImpl).get());
                    }
                    case 2: {
                        return new AnalogInputVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 3: {
                        return new AppSettingsVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), (RequirementDispatcher) ComponentImpl.appPreferencesProvider(componentImpl).get());
                    }
                    case 4: {
                        // CommandsVM receives the id 6 CommandProcessorImpl and the id 7
                        // AsyncComProcessorImpl, both built around the one shared
                        // DefaultDataChannel.
                        return new CommandsVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), (CommandProcessor) ComponentImpl.bleConnectionProvider(componentImpl).get(), (AsyncProcessor) ComponentImpl.asyncProcessorProvider(componentImpl).get(), ComponentImpl.btSettings(componentImpl));
                    }
                    case 5: {
                        return new CoordinatesVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 6: {
                        return new DiscreteInputVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 7: {
                        return new EcoDrivingVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 8: {
                        // Like most settings view models, it gets a device link made for this call
                        // plus the Application.
                        return new EmptyNeoConnectedVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 9: {
                        return new EmptyNeoVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 10: {
                        return new EnergySavingVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 11: {
                        // updateProcessor() calls lifecycle() itself, so building
                        // FirmwareProcessVM resolves the connection lifecycle twice: first for the
                        // processor argument, then for the view model's own lifecycle argument.
                        return new FirmwareProcessVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), ComponentImpl.updateProcessor(componentImpl), ComponentImpl.lifecycle(componentImpl));
                    }
                    case 12: {
                        // Same double resolution as case 11, with the lifecycle argument resolved
                        // first this time; the UpdateChecker is the memoized id 17 instance.
                        return new FirmwareSelectionVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), ComponentImpl.lifecycle(componentImpl), ComponentImpl.updateProcessor(componentImpl), (UpdateChecker) ComponentImpl.updateCheckerProvider(componentImpl).get());
                    }
                    case 13: {
                        return new FixCoordinatesVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 14: {
                        return new FuelSensorVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), ComponentImpl.btSettings(componentImpl), (AsyncProcessor) ComponentImpl.asyncProcessorProvider(componentImpl).get());
                    }
                    case 15: {
                        return new MainDataVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), ComponentImpl.btSettings(componentImpl));
                    }
                    case 16: {
                        return new ModbusVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 17: {
                        return new NotificationVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 18: {
                        return new OneWireVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), ComponentImpl.btSettings(componentImpl));
                    }
                    case 19: {
                        return new PeripheryDataVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), ComponentImpl.btSettings(componentImpl));
                    }
                    case 20: {
                        return new PhonesVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), ComponentImpl.btSettings(componentImpl));
                    }
                    case 21: {
                        return new RemoteVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 22: {
                        return new RootSettingsVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 23: {
                        // ScanViewModel gets both Bluetooth hosts (the RemoteAuthConnection from
                        // id 2 and the ClassicDeviceSetup from id 8), the id 0 preferences object
                        // as its RequirementDispatcher, and the shared adapter.
                        return new ScanViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)), (BtConnectionHost) ComponentImpl.commandProcessorProvider(componentImpl).get(), (BtConnectionHost) ComponentImpl.btClassicProvider(componentImpl).get(), (RequirementDispatcher) ComponentImpl.appPreferencesProvider(componentImpl).get(), (BluetoothAdapter) ComponentImpl.bluetoothAdapterProvider(componentImpl).get());
                    }
                    case 24: {
                        return new ServerVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 25: {
                        return new SimVM(ComponentImpl.btSettings(componentImpl), ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    case 26: {
                        return new StatusCalcVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(componentImpl)));
                    }
                    default: {
                        // Reached only for an id outside 0 to 26, which init() never assigns;
                        // fails at once with the id as the message.
                        throw new AssertionError(this.id);
                    }
                }
            }
        }
    }

    /**
     * Application-wide component. It owns the module and 18 memoized providers (ids 0 to 17),
     * builds composite objects such as the device link and the connection lifecycle on demand, and
     * creates the retained-scope builders.
     */
    private static final class ComponentImpl extends AppSingletonComponent {
        private final ApplicationContextModule appModule;

        /**
         * Alias of this, passed into every SwitchingProvider so that they read providers back
         * through the static accessors.
         */
        private final AppComponent.ComponentImpl componentImpl = this;

        /**
         * Most providers below come in pairs: a raw SwitchingProvider and its DoubleCheck wrapper.
         * The wrapper is what dependants call, so each object is built once per component.
         * bluetoothAdapterProvider and appPreferencesProvider are stored only in wrapped form.
         */
        private Provider bluetoothAdapterProvider;

        private Provider appPreferencesProvider;

        private Provider frameReaderSwitchingProvider;

        private Provider frameReaderProvider;

        private Provider socketConnectionSwitchingProvider;

        private Provider socketConnectionProvider;

        private Provider dataChannelSwitchingProvider;

        private Provider dataChannelProvider;

        private Provider bleConnectionSwitchingProvider;

        private Provider bleConnectionProvider;

        private Provider asyncProcessorSwitchingProvider;

        private Provider asyncProcessorProvider;

        private Provider commandProcessorSwitchingProvider;

        private Provider commandProcessorProvider;

        private Provider rfcommSwitchingProvider;

        private Provider rfcommProvider;

        private Provider btClassicSwitchingProvider;

        private Provider btClassicProvider;

        private Provider remoteAuthSwitchingProvider;

        private Provider remoteAuthProvider;

        private Provider dataListenerSwitchingProvider;

        private Provider dataListenerProvider;

        private Provider scannerSwitchingProvider;

        private Provider scannerProvider;

        private Provider bleBroadcasterSwitchingProvider;

        private Provider bleBroadcasterProvider;

        private Provider deviceConnectionSwitchingProvider;

        private Provider deviceConnectionProvider;

        private Provider dfuControllerSwitchingProvider;

        private Provider dfuControllerProvider;

        private Provider fwProcessorSwitchingProvider;

        private Provider fwProcessorProvider;

        private Provider updateCheckerSwitchingProvider;

        private Provider updateCheckerProvider;

        private ComponentImpl(ApplicationContextModule appModule) {
            this.appModule = appModule;

            // Every provider field has to be set before any get() runs. Since initialize()
            // finishes inside the constructor, no caller can see a null provider field.
            initialize(appModule);
        }

        private UpdateProcessor updateProcessor() {
            // Combines the current lifecycle() result with the memoized DFU processor (id 15) and
            // firmware processor (id 16) through the module factory. This is called per request,
            // so each caller gets the result of a fresh factory call.
            return AppModule_ProvideFirmwareUpdaterFactory.provideFirmwareUpdater(this.lifecycle(), (UpdateProcessor) this.dfuControllerProvider.get(), (UpdateProcessor) this.fwProcessorProvider.get());
        }

        /**
         * Builds a fresh WorkManagerUpdateChecker on every call. This is separate from the one memoized
         * behind updateCheckerProvider (id 17), so the application and FirmwareSelectionVM hold
         * different instances.
         */
        private WorkManagerUpdateChecker updateChecker() {
            return new WorkManagerUpdateChecker(ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule));
        }

        private void initialize(final ApplicationContextModule appModule) {
            // Wrapping does not call get(), so the order of these lines doesn't matter, even
            // though id 0 depends on id 1 and id 10 depends on ids 5, 6, 11, 12, 13 and 14.
            // Dependencies are looked up only when an object is first requested; what matters is
            // that every field is assigned before the component is used.
            this.bluetoothAdapterProvider = DoubleCheck.provider(new SwitchingProvider(this.componentImpl, 1));
            this.appPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(this.componentImpl, 0));
            // The raw switching provider is kept in its own field as well, but
            // frameReaderProvider(...) returns only the wrapped one, so SocketConnection and
            // BtClassicConnection get the same FrameReader.
            this.frameReaderProvider = DoubleCheck.provider(this.frameReaderSwitchingProvider = new SwitchingProvider(this.componentImpl, 4));
            this.socketConnectionProvider = DoubleCheck.provider(this.socketConnectionSwitchingProvider = new SwitchingProvider(this.componentImpl, 3));
            this.dataChannelProvider = DoubleCheck.provider(this.dataChannelSwitchingProvider = new SwitchingProvider(this.componentImpl, 5));
            this.bleConnectionProvider = DoubleCheck.provider(this.bleConnectionSwitchingProvider = new SwitchingProvider(this.componentImpl, 6));
            this.asyncProcessorProvider = DoubleCheck.provider(this.asyncProcessorSwitchingProvider = new SwitchingProvider(this.componentImpl, 7));
            this.commandProcessorProvider = DoubleCheck.provider(this.commandProcessorSwitchingProvider = new SwitchingProvider(this.componentImpl, 2));
            this.rfcommProvider = DoubleCheck.provider(this.rfcommSwitchingProvider = new SwitchingProvider(this.componentImpl, 9));
            this.btClassicProvider = DoubleCheck.provider(this.btClassicSwitchingProvider = new SwitchingProvider(this.componentImpl, 8));
            this.remoteAuthProvider = DoubleCheck.provider(this.remoteAuthSwitchingProvider = new SwitchingProvider(this.componentImpl, 11));
            this.dataListenerProvider = DoubleCheck.provider(this.dataListenerSwitchingProvider = new SwitchingProvider(this.componentImpl, 12));
            this.scannerProvider = DoubleCheck.provider(this.scannerSwitchingProvider = new SwitchingProvider(this.componentImpl, 13));
            this.bleBroadcasterProvider = DoubleCheck.provider(this.bleBroadcasterSwitchingProvider = new SwitchingProvider(this.componentImpl, 14));
            this.deviceConnectionProvider = DoubleCheck.provider(this.deviceConnectionSwitchingProvider = new SwitchingProvider(this.componentImpl, 10));
            this.dfuControllerProvider = DoubleCheck.provider(this.dfuControllerSwitchingProvider = new SwitchingProvider(this.componentImpl, 15));
            this.fwProcessorProvider = DoubleCheck.provider(this.fwProcessorSwitchingProvider = new SwitchingProvider(this.componentImpl, 16));
            this.updateCheckerProvider = DoubleCheck.provider(this.updateCheckerSwitchingProvider = new SwitchingProvider(this.componentImpl, 17));
        }

        /**
         * Fills a new GattClient with the application context and the shared Bluetooth adapter. It
         * is called from case 11, so the memoized remote-auth object is this injected GattClient.
         */
        private GattClient injectGatt(GattClient instance) {
            GattRemoteAuth_MembersInjector.injectContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
            GattRemoteAuth_MembersInjector.injectBluetoothAdapter(instance, (BluetoothAdapter) bluetoothAdapterProvider.get());
            return instance;
        }

        /**
         * Gives the application the shared preferences object as its requirement manager, and an
         * update checker as its firmware preloader.
         */
        private NeoApplication injectApplication(NeoApplication instance) {
            NeoApplicationInjector.setRequirementManager(instance, (RequirementDispatcher) this.appPreferencesProvider.get());
            NeoApplicationInjector.setFirmwarePreloader(instance, updateChecker());
            return instance;
        }

        /**
         * These static accessors let the nested providers read a component's fields by instance.
         * The provider accessors return the wrapped providers, so dependants get memoized objects.
         */
        static ApplicationContextModule appModule(AppComponent.ComponentImpl instance) {
            return instance.appModule;
        }

        static Provider dataChannelProvider(AppComponent.ComponentImpl instance) {
            return instance.dataChannelProvider;
        }

        static Provider dataListenerProvider(AppComponent.ComponentImpl instance) {
            return instance.dataListenerProvider;
        }

        static Provider remoteAuthProvider(AppComponent.ComponentImpl instance) {
            return instance.remoteAuthProvider;
        }

        static Provider deviceConnectionProvider(AppComponent.ComponentImpl instance) {
            return instance.deviceConnectionProvider;
        }

        static Provider scannerProvider(AppComponent.ComponentImpl instance) {
            return instance.scannerProvider;
        }

        static Provider bleBroadcasterProvider(AppComponent.ComponentImpl instance) {
            return instance.bleBroadcasterProvider;
        }

        static Provider rfcommProvider(AppComponent.ComponentImpl instance) {
            return instance.rfcommProvider;
        }

        static Provider btClassicProvider(AppComponent.ComponentImpl instance) {
            return instance.btClassicProvider;
        }

        static Provider asyncProcessorProvider(AppComponent.ComponentImpl instance) {
            return instance.asyncProcessorProvider;
        }

        static Provider socketConnectionProvider(AppComponent.ComponentImpl instance) {
            return instance.socketConnectionProvider;
        }

        static Provider commandProcessorProvider(AppComponent.ComponentImpl instance) {
            return instance.commandProcessorProvider;
        }

        static Provider frameReaderProvider(AppComponent.ComponentImpl instance) {
            return instance.frameReaderProvider;
        }

        static Provider bleConnectionProvider(AppComponent.ComponentImpl instance) {
            return instance.bleConnectionProvider;
        }

        static Provider updateCheckerProvider(AppComponent.ComponentImpl instance) {
            return instance.updateCheckerProvider;
        }

        static Provider bluetoothAdapterProvider(AppComponent.ComponentImpl instance) {
            return instance.bluetoothAdapterProvider;
        }

        static Provider appPreferencesProvider(AppComponent.ComponentImpl instance) {
            return instance.appPreferencesProvider;
        }

        /**
         * Resolved again on each call. Nothing in this component caches the DeviceConnection.
         */
        static DeviceConnection lifecycle(AppComponent.ComponentImpl instance) {
            return instance.lifecycle();
        }

        static BtConnectionHost btSettings(
                AppComponent.ComponentImpl instance) {
            return instance.btSettings();
        }

        static UpdateProcessor updateProcessor(AppComponent.ComponentImpl instance) {
            return instance.updateProcessor();
        }

        static GattClient injectGatt(AppComponent.ComponentImpl instance,
                                         GattClient gatt) {
            return instance.injectGatt(gatt);
        }

        private DeviceConnection lifecycle() {
            // Builds the lifecycle from the classic host (id 8), the remote-auth host (id 2) and
            // the BLE device connection (id 10). The third argument is app.ble.DeviceConnection, a
            // different type from the device.connection.DeviceConnection returned. The first
            // request for id 10 builds its whole BLE chain.
            return AppModule_ProvideConnectionLifecycleFactory.provideConnectionLifecycle(
                    (BtConnectionHost) this.btClassicProvider.get(),
                    (BtConnectionHost) this.commandProcessorProvider.get(),
                    (app.ble.DeviceConnection) this.deviceConnectionProvider.get()
            );

        }

        private BtConnectionHost btSettings() {
            // Device link made from the same two hosts as lifecycle(), without the BLE device
            // connection. It is not memoized here, so every view model and fragment that asks goes
            // to the factory again.
            return AppModule_ProvideDeviceLinkFactory.provideDeviceLink((BtConnectionHost) this.btClassicProvider.get(),
                    (BtConnectionHost) this.commandProcessorProvider.get()
            );
        }

        @Override
        public void injectNeoApplication(NeoApplication neoApplication) {
            // Sets both application fields through injectApplication; the returned instance is not
            // needed because the fields are set in place.
            this.injectApplication(neoApplication);
        }

        @Override
        public Set getDisableFragmentGetContextFix() {
            // Returns an empty set, so this component supplies no value for Hilt's fragment
            // getContext fix flag.
            return ImmutableSet.of();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Returns a new builder on each call. Every build() makes a separate retained
            // component with its own lifecycle, and all of them share this component's singletons.
            return new AppComponent.ActivityRetainedBuilder(this.componentImpl);
        }

        /**
         * App-wide object factory dispatched by id. Dependencies are read through the wrapped
         * providers at get() time, so building one object can trigger memoized construction of
         * others. For example, the first get() on id 3 first builds the FrameReader (id 4) and
         * then the SocketConnection around it; a later get() on id 9 reuses that FrameReader.
         */
        private static final class SwitchingProvider implements Provider {
            private final AppComponent.ComponentImpl componentImpl;

            private final int id;

            SwitchingProvider(AppComponent.ComponentImpl componentImpl, int id) {
                this.componentImpl = componentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (this.id) {
                    case 0: {
                        // The preferences object needs the adapter (id 1) and the context, so the
                        // adapter is created first if it doesn't exist yet.
                        return AppModule_ProvideAppPreferencesFactory.provideAppPreferences((BluetoothAdapter) ComponentImpl.bluetoothAdapterProvider(this.componentImpl).get(), ApplicationContextModule_ProvideContextFactory.provideContext(ComponentImpl.appModule(this.componentImpl)));
                    }
                    case 1: {
                        // The adapter comes from the module factory given the Application. Ids 0,
                        // 9, 13 and 14, GattClient injection and ScanViewModel all share this one
                        // instance.
                        return AppModule_ProvideBluetoothAdapterFactory.provideBluetoothAdapter(ApplicationContextModule_ProvideApplicationFactory.provideApplication(ComponentImpl.appModule(this.componentImpl)));
                    }
                    case 2: {
                        // The commandProcessorProvider slot produces a RemoteAuthConnection over
                        // the socket connection (id 3), plus the shared data channel, the command
                        // processor (id 6) and the async processor (id 7).
                        return new RemoteAuthConnection((Connection) ComponentImpl.socketConnectionProvider(this.componentImpl).get(), (DataChannel) ComponentImpl.dataChannelProvider(this.componentImpl).get(), (CommandProcessor) ComponentImpl.bleConnectionProvider(this.componentImpl).get(),
                                (AsyncProcessor) ComponentImpl.asyncProcessorProvider(this.componentImpl).get());
                    }
                    case 3: {
                        // SocketConnection wraps the shared FrameReader built by id 4.
                        return new SocketConnection((FrameReader) ComponentImpl.frameReaderProvider(this.componentImpl).get());
                    }
                    case 4: {
                        // Has no dependencies; one instance per component through its DoubleCheck
                        // wrapper.
                        return new FrameReader();
                    }
                    case 5: {
                        // The single DefaultDataChannel handed to every object here that takes a
                        // DataChannel: ids 2, 6, 7, 8, 10 and 12.
                        return new DefaultDataChannel();
                    }
                    case 6: {
                        // Stored under bleConnectionProvider and used wherever a CommandProcessor
                        // is needed: ids 2, 8, 10 and 16 and CommandsVM.
                        return new CommandProcessorImpl((DataChannel) ComponentImpl.dataChannelProvider(this.componentImpl).get());
                    }
                    case 7: {
                        return new AsyncComProcessorImpl((DataChannel) ComponentImpl.dataChannelProvider(this.componentImpl).get());
                    }
                    case 8: {
                        // The classic host combines the RFCOMM connection (id 9) with the same
                        // data channel and processors as the remote-auth host, so both hosts drive
                        // one command path.
                        return new ClassicDeviceSetup((Connection) ComponentImpl.rfcommProvider(this.componentImpl).get(), (DataChannel) ComponentImpl.dataChannelProvider(this.componentImpl).get(), (CommandProcessor) ComponentImpl.bleConnectionProvider(this.componentImpl).get(),
                                (AsyncProcessor) ComponentImpl.asyncProcessorProvider(this.componentImpl).get());
                    }
                    case 9: {
                        // Shares the FrameReader with SocketConnection and the adapter with the
                        // BLE classes.
                        return new BtClassicConnection((FrameReader) ComponentImpl.frameReaderProvider(this.componentImpl).get(), (BluetoothAdapter) ComponentImpl.bluetoothAdapterProvider(this.componentImpl).get());
                    }
                    case 10: {
                        // Needs six memoized objects, resolved left to right: id 11 (which first
                        // creates the adapter, id 1), id 6 (which creates the data channel, id 5),
                        // id 12, id 5 again (already built), id 13, and id 14 (which also pulls in
                        // id 0).
                        return new app.ble.DeviceConnection((BleConnection) ComponentImpl.remoteAuthProvider(this.componentImpl).get(), (CommandProcessor) ComponentImpl.bleConnectionProvider(this.componentImpl).get(), (Lifecycle) ComponentImpl.dataListenerProvider(this.componentImpl).get(),
                                (DataChannel) ComponentImpl.dataChannelProvider(this.componentImpl).get(), (Scanner) ComponentImpl.scannerProvider(this.componentImpl).get(), (Broadcaster) ComponentImpl.bleBroadcasterProvider(this.componentImpl).get());
                    }
                    case 11: {
                        // The remote-auth slot is a new GattClient whose members are set by
                        // injectGatt before DoubleCheck stores it.
                        return ComponentImpl.injectGatt(this.componentImpl, new GattClient());
                    }
                    case 12: {
                        // The dataListener slot is an AsyncProcessorStub over the shared data
                        // channel; it is passed to id 10 as its Lifecycle.
                        return new AsyncProcessorStub((DataChannel) ComponentImpl.dataChannelProvider(this.componentImpl).get());
                    }
                    case 13: {
                        return new BleScanner((BluetoothAdapter) ComponentImpl.bluetoothAdapterProvider(this.componentImpl).get());
                    }
                    case 14: {
                        return new BleBroadcaster((BluetoothAdapter) ComponentImpl.bluetoothAdapterProvider(this.componentImpl).get(), (RequirementDispatcher) ComponentImpl.appPreferencesProvider(this.componentImpl).get());
                    }
                    case 15: {
                        // The DFU processor needs the context, the scanner (id 13) and the id 10
                        // device connection as a ManagedConnection, so its first use may build the
                        // whole BLE chain of id 10.
                        return new DfuUpdateProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(ComponentImpl.appModule(this.componentImpl)), (Scanner) ComponentImpl.scannerProvider(this.componentImpl).get(), (ManagedConnection) ComponentImpl.deviceConnectionProvider(this.componentImpl).get());
                    }
                    case 16: {
                        // Firmware processor that works through the id 6 command processor.
                        return new FwUpdateProcessor((CommandProcessor) ComponentImpl.bleConnectionProvider(this.componentImpl).get());
                    }
                    case 17: {
                        // Built from the application context; DoubleCheck makes every
                        // FirmwareSelectionVM share this one instance.
                        return new WorkManagerUpdateChecker(ApplicationContextModule_ProvideContextFactory.provideContext(ComponentImpl.appModule(this.componentImpl)));
                    }
                    default: {
                        // Reached only for an id outside 0 to 17, which initialize() never uses;
                        // fails at once with the id as the message.
                        throw new AssertionError(this.id);
                    }
                }
            }
        }
    }

    /**
     * Entry point for retained-activity components; it holds only the app-wide component.
     */
    private static final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponent.ComponentImpl componentImpl;

        private ActivityRetainedBuilder(AppComponent.ComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        @Override
        public AppActivityRetainedComponent build() {
            // Each build() gives a new ActivityRetainedBuilderImpl, whose constructor wires its
            // lifecycle provider right away.
            return new AppComponent.ActivityRetainedBuilderImpl(this.componentImpl);
        }
    }
}
