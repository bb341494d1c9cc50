/*
 * Mirrors the configuration of two tracking servers (index 0 primary, index 1 secondary) and the
 * protocol attributes into LiveData, and turns UI choices into controller writes. On attach,
 * feature flags decide which device observables get listeners. Each incoming server config updates
 * the matching server LiveData and derives a preset, which fills the protocol options list.
 * Preset, protocol, address, port, enable, disable and attribute actions build new values and send
 * them through the controller. The server LiveData is never set by these actions; it changes only
 * when the device reports the config back through a listener.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models;

import kotlin.collections.CollectionsKt;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import protocol.command.ProtocolType;
import protocol.command.ServerConfigAnswer;
import protocol.command.ValueSplitter;

import app.tracker.TrackerPreset;

import java.util.ArrayList;
import java.util.Set;

import contract.CellListener;
import controller.DeviceController;


import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

public final class ServerVM extends TerminalViewModel {
    private final MutableLiveData<ServerConfigAnswer> primaryServer = new MutableLiveData<>();
    private final MutableLiveData<String[]> primaryDeviceOptions = new MutableLiveData<>();
    private final MutableLiveData<ProtocolType> primaryProtocol = new MutableLiveData<>();
    private final MutableLiveData<TrackerPreset> primaryPreset = new MutableLiveData<>();
    private final MutableLiveData<ServerConfigAnswer> secondaryServer = new MutableLiveData<>();
    private final MutableLiveData<String[]> secondaryDeviceOptions = new MutableLiveData<>();
    private final MutableLiveData<ProtocolType> secondaryProtocol = new MutableLiveData<>();
    private final MutableLiveData<TrackerPreset> secondaryPreset = new MutableLiveData<>();
    /**
     * The first element holds the decimal names of the attributes the device supports. The second
     * holds the decimal names of the attributes currently active.
     */
    private final MutableLiveData<Pair<String[], Set<String>>> protocolAttrs = new MutableLiveData<>();
    /**
     * Listeners are fields so that the identical instances can be removed in onTerminalDetached.
     */
    private final CellListener primaryProtocolListener = value -> setPrimaryProtocolValue(this, (ProtocolType) value);
    /**
     * The primary and secondary server listeners both end in applyServerData, which routes by the
     * index carried in the config and not by which observable delivered it.
     */
    private final CellListener primaryServerListener = value -> applyPrimaryServer(this, (ServerConfigAnswer) value);
    private final CellListener secondaryProtocolListener = value -> setSecondaryProtocolValue(this, (ProtocolType) value);
    private final CellListener secondaryServerListener = value -> applySecondaryServer(this, (ServerConfigAnswer) value);
    private final CellListener protocolAttrListener = value -> applyProtocolAttr(this, (ValueSplitter) value);

    public ServerVM(BtConnectionHost terminalDispatcher, Application app) {
        super(terminalDispatcher, app);
    }

    private static final void setPrimaryProtocolValue(ServerVM vm, ProtocolType value) {
        vm.primaryProtocol.setValue(value);
    }

    private static final void applyPrimaryServer(ServerVM vm, ServerConfigAnswer serverData) {
        vm.applyServerData(serverData);
    }

    private static final void setSecondaryProtocolValue(ServerVM vm, ProtocolType value) {
        vm.secondaryProtocol.setValue(value);
    }

    private static final void applySecondaryServer(ServerVM vm, ServerConfigAnswer serverData) {
        vm.applyServerData(serverData);
    }

    private static final void applyProtocolAttr(ServerVM vm, ValueSplitter newProtocolAttr) {
        vm.updateProtocolAttrs(newProtocolAttr);
    }

    @Override
    public void onTerminalAttached() {
        ConfigObservable secondaryObservable;
        ConfigObservable secondaryObservable2;
        ConfigObservable protocolAttrObservable;
        ConfigObservable primaryObservable;
        ConfigObservable primaryObservable2;
        DeviceFeatures features = getFeatures();
        // Each registration is guarded by a feature check. onTerminalDetached repeats the same
        // checks, so exactly these listeners are removed.
        if (features != null && features.hasProtocol()) {
            DeviceController controller = getController();
            if (controller != null && (primaryObservable2 = controller.getProtocol(0)) != null) {
                primaryObservable2.subscribe(this.primaryProtocolListener);
            }
        }
        DeviceController controller2 = getController();
        if (controller2 != null && (primaryObservable = controller2.getServerConfig(0)) != null) {
            primaryObservable.subscribe(this.primaryServerListener);
        }
        DeviceFeatures features2 = getFeatures();
        if (features2 != null && features2.hasMultiBus()) {
            DeviceController controller3 = getController();
            if (controller3 != null && (protocolAttrObservable = controller3.getProtocolAttrs()) != null) {
                protocolAttrObservable.subscribe(this.protocolAttrListener);
            }
        }
        DeviceFeatures features3 = getFeatures();
        // The secondary server and its protocol are tracked only on devices with a track period,
        // and onTerminalDetached uses the same condition.
        if (features3 != null && features3.hasTrackPeriod()) {
            DeviceFeatures features4 = getFeatures();
            if (features4 != null && features4.hasProtocol()) {
                DeviceController controller4 = getController();
                if (controller4 != null && (secondaryObservable2 = controller4.getProtocol(1)) != null) {
                    secondaryObservable2.subscribe(this.secondaryProtocolListener);
                }
            }
            DeviceController controller5 = getController();
            if (controller5 == null || (secondaryObservable = controller5.getServerConfig(1)) == null) {
                return;
            }
            secondaryObservable.subscribe(this.secondaryServerListener);
        }
    }

    @Override
    public void onTerminalDetached() {
        ConfigObservable secondaryObservable;
        ConfigObservable protocolObservable;
        ConfigObservable protocolAttrObservable;
        ConfigObservable primaryObservable;
        DeviceController controller = getController();
        if (controller != null && (primaryObservable = controller.getServerConfig(0)) != null) {
            primaryObservable.unsubscribe(this.primaryServerListener);
        }
        DeviceFeatures features = getFeatures();
        if (features != null && features.hasProtocol()) {
            DeviceController controller2 = getController();
            if (controller2 != null && (protocolAttrObservable = controller2.getProtocol(0)) != null) {
                protocolAttrObservable.unsubscribe(this.primaryProtocolListener);
            }
        }
        DeviceFeatures features2 = getFeatures();
        if (features2 != null && features2.hasMultiBus()) {
            DeviceController controller3 = getController();
            if (controller3 != null && (protocolObservable = controller3.getProtocolAttrs()) != null) {
                protocolObservable.unsubscribe(this.protocolAttrListener);
            }
        }
        DeviceFeatures features3 = getFeatures();
        if (features3 != null && features3.hasTrackPeriod()) {
            DeviceController controller4 = getController();
            if (controller4 != null && (secondaryObservable = controller4.getServerConfig(1)) != null) {
                secondaryObservable.unsubscribe(this.secondaryServerListener);
            }
            DeviceFeatures features4 = getFeatures();
            if (features4 != null && features4.hasProtocol()) {
                DeviceController controller5 = getController();
                if (controller5 == null || (secondaryObservable = controller5.getProtocol(1)) == null) {
                    return;
                }
                secondaryObservable.unsubscribe(this.secondaryProtocolListener);
            }
        }
    }

    private final void applyServerData(ServerConfigAnswer serverData) {
        // The preset is derived from the address and port, and passed by name with apply set to
        // false. Data arriving from the device therefore only updates the preset and options,
        // unless the current protocol is missing from the preset, as described in applyPreset.
        MutableLiveData primaryData = serverData.getServerIndex() == 0 ? this.primaryServer : this.secondaryServer;
        primaryData.setValue(serverData);
        applyPreset(((TrackerPreset) TrackerPreset.findPreset(serverData.getAddress(), serverData.getPort()).first).name(), serverData.getServerIndex(), false);
    }

    private final void updateProtocolAttrs(ValueSplitter newProtocolAttr) {
        DeviceFeatures features = getFeatures();
        boolean isBleOrCanInfoAttrSupported = features != null && features.hasAnyBleOrCan();
        DeviceFeatures features2 = getFeatures();
        boolean isLightInfoAttrSupported = features2 != null && features2.hasLightSensor();
        DeviceFeatures features3 = getFeatures();
        boolean isBleSensorsInfoAttrSupported = features3 != null && features3.hasBleSensors();
        DeviceFeatures features4 = getFeatures();
        // The four feature flags decide which attribute values the splitter offers as supported,
        // while getParts gives the ones already set in the received value.
        Iterable<? extends Number> supportedAttrs = newProtocolAttr.selectDenominations(isBleOrCanInfoAttrSupported, isLightInfoAttrSupported, isBleSensorsInfoAttrSupported, features4 != null && features4.hasExtendedEvents());
        ArrayList<String> supportedNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(supportedAttrs, 10));
        for (Number it : supportedAttrs) {
            supportedNames.add(String.valueOf(it.intValue()));
        }
        Iterable<Integer> activeAttrs = newProtocolAttr.getParts();
        ArrayList<String> activeNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeAttrs, 10));
        for (Integer it : activeAttrs) {
            activeNames.add(String.valueOf(it));
        }
        // Supported attributes go out as a String array of decimal numbers. Active attributes are
        // also decimal strings, passed through CollectionsKt.toSet.
        Pair res = new Pair(supportedNames.toArray(new String[0]), CollectionsKt.toSet(activeNames));
        this.protocolAttrs.setValue(res);
    }

    /**
     * Resolves the preset by name and stores it for the server. When protocols are supported, it
     * also rebuilds that server's protocol option list. With apply true and the current protocol
     * offered by the preset, it sends a server config built from the preset, that protocol and the
     * device model.
     */
    public final void applyPreset(String preset, int serverIndex, boolean apply) {
        TrackerPreset protocolsItem;
        try {
            protocolsItem = TrackerPreset.valueOf(preset);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            protocolsItem = TrackerPreset.Custom;
        }
        MutableLiveData presetData = serverIndex == 0 ? this.primaryPreset : this.secondaryPreset;
        // An unchanged preset stops here. Even with apply true nothing is written, and the options
        // list is not rebuilt, so repeated server updates with the same address and port cost
        // nothing.
        if (presetData.getValue() == protocolsItem) {
            return;
        }
        presetData.setValue(protocolsItem);
        DeviceFeatures features = getFeatures();
        if (features != null && features.hasProtocol()) {
            ProtocolType[] protocols = protocolsItem.getProtocols();
            ArrayList<String> protocolList = new ArrayList<>(protocols.length);
            MutableLiveData data = serverIndex == 0 ? this.primaryProtocol : this.secondaryProtocol;
            // The current protocol may still be null if the device has not reported one yet. In
            // that case no preset entry matches and the first protocol is applied below.
            ProtocolType protocolType = (ProtocolType) data.getValue();

            boolean isProtocolExists = false;
            for (ProtocolType protocol : protocols) {
                protocolList.add(protocol.name());
                if (protocolType == protocol) {
                    isProtocolExists = true;
                }
            }
            MutableLiveData protocolsData = serverIndex == 0 ? this.primaryDeviceOptions : this.secondaryDeviceOptions;
            protocolsData.setValue(protocolList.toArray(new String[0]));
            // Example: the preset offers P1 and P2, and the current protocol is P2. The options
            // become ["P1", "P2"], and with apply true a config for P2 is sent.
            if (isProtocolExists && apply) {
                DeviceController controller = getController();
                if (controller != null) {
                    DeviceFeatures features2 = getFeatures();
                    ServerConfigAnswer serverConfig2 = protocolsItem.createServerAddress(protocolType, serverIndex, features2 != null ? features2.getModel() : null);
                    controller.setServerConfig(serverConfig2);
                    return;
                }
                return;
            }
            if (!isProtocolExists) {
                // The preset must list at least one protocol, or indexing the first element
                // throws. This branch runs even when apply is false, so a server config received
                // from the device can trigger a protocol write, and with a non-Custom preset also
                // a server config write, through applyProtocol.
                applyProtocol(protocols[0].name(), serverIndex);
                return;
            }
            return;
        }
        // Without protocol selection, the preset's first protocol is used and the config is sent
        // only when apply is true.
        DeviceController controller2 = getController();
        if (apply && controller2 != null) {
            ProtocolType protocolType2 = protocolsItem.getProtocols()[0];
            DeviceFeatures features3 = getFeatures();
            ServerConfigAnswer serverConfig3 = protocolsItem.createServerAddress(protocolType2, serverIndex, features3 != null ? features3.getModel() : null);
            controller2.setServerConfig(serverConfig3);
        }
    }

    /**
     * An unknown protocol name falls back to ADM. The protocol is written first. Unless the
     * server's preset is unset or Custom, a server config is then rebuilt from that preset, the
     * new protocol and the device model, so Custom keeps the user's own address and port.
     */
    public final void applyProtocol(String protocol, int serverIndex) {
        ProtocolType protocolType;
        try {
            protocolType = ProtocolType.valueOf(protocol);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            protocolType = ProtocolType.ADM;
        }
        DeviceController controller = getController();
        if (controller != null) {
            controller.setProtocol(serverIndex, protocolType);
        }
        MutableLiveData presetData = serverIndex == 0 ? this.primaryPreset : this.secondaryPreset;
        TrackerPreset preset = (TrackerPreset) presetData.getValue();
        if (preset == null || preset == TrackerPreset.Custom) {
            return;
        }
        DeviceFeatures features = getFeatures();
        ServerConfigAnswer serverConfig = preset.createServerAddress(protocolType, serverIndex, features != null ? features.getModel() : null);
        DeviceController controller2 = getController();
        if (controller2 != null) {
            controller2.setServerConfig(serverConfig);
        }
    }

    /**
     * The selected attribute strings are parsed and added into one integer. For example, {"1",
     * "4"} sends a ValueSplitter of 5, and an empty set sends 0. A string that is not a decimal
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    public final void setProtocolValues(final Set<String> protocolValues) {
        int protocolAttr = 0;
        for (String it : protocolValues) {
            protocolAttr += Integer.parseInt(it);
        }
        DeviceController controller = getController();
        if (controller != null) {
            controller.setProtocolAttrs(new ValueSplitter(protocolAttr));
        }
    }

    /**
     * Does nothing until this server's config has been received from the device, because the new
     * config is derived from the stored one.
     */
    public final void changeAddress(String newAddress, int serverIndex) {
        MutableLiveData serverData = serverIndex == 0 ? this.primaryServer : this.secondaryServer;
        ServerConfigAnswer server = (ServerConfigAnswer) serverData.getValue();
        if (server != null) {
            DeviceController controller = getController();
            if (controller != null) {
                ServerConfigAnswer serverConfig = server.withAddress(newAddress);
                controller.setServerConfig(serverConfig);
            }
        }
    }

    /**
     * Keeps every other field of the received config and replaces only the port.
     */
    public final void changePort(int newPort, int serverIndex) {
        MutableLiveData serverData = serverIndex == 0 ? this.primaryServer : this.secondaryServer;
        ServerConfigAnswer server = (ServerConfigAnswer) serverData.getValue();
        if (server != null) {
            DeviceController controller = getController();
            if (controller != null) {
                ServerConfigAnswer serverConfig = server.withPort(newPort);
                controller.setServerConfig(serverConfig);
            }
        }
    }

    public final void disableServer(int serverIndex) {
        MutableLiveData serverData = serverIndex == 0 ? this.primaryServer : this.secondaryServer;
        ServerConfigAnswer server2 = (ServerConfigAnswer) serverData.getValue();
        MutableLiveData otherServerData = serverIndex == 0 ? this.secondaryServer : this.primaryServer;
        ServerConfigAnswer otherServer = (ServerConfigAnswer) otherServerData.getValue();
        // A server may only be disabled while the other one stays active
        if (server2 != null && otherServer != null && otherServer.isConfigured()) {
            DeviceController controller = getController();
            if (controller != null) {
                // The emptied copy of this server's config is sent. The local LiveData keeps the
                // old value until the device reports the change.
                ServerConfigAnswer serverConfig = server2.emptied();
                controller.setServerConfig(serverConfig);
            }
        }
    }

    /**
     * Applies only to a server whose received config is not configured. It writes the Default
     * preset with the ADM protocol for the device model, which may be null if no features are
     * known.
     */
    public final void enableDefaultServer(int serverIndex) {
        ServerConfigAnswer serverConfig;
        MutableLiveData serverData = serverIndex == 0 ? this.primaryServer : this.secondaryServer;
        ServerConfigAnswer server = (ServerConfigAnswer) serverData.getValue();
        if (server != null && !server.isConfigured()) {
            TrackerPreset trackerPreset = TrackerPreset.Default;
            ProtocolType protocolType = ProtocolType.ADM;
            // The index stored in the received config is used for the new address, not the
            // serverIndex argument.
            int serverIndex2 = server.getServerIndex();
            DeviceFeatures features = getFeatures();
            serverConfig = trackerPreset.createServerAddress(protocolType, serverIndex2, features != null ? features.getModel() : null);
            DeviceController controller = getController();
            if (controller != null) {
                controller.setServerConfig(serverConfig);
            }
        }
    }

    public final MutableLiveData<String[]> getPrimaryDeviceOptions() {
        return this.primaryDeviceOptions;
    }

    public final MutableLiveData<String[]> getSecondaryDeviceOptions() {
        return this.secondaryDeviceOptions;
    }

    public final MutableLiveData<TrackerPreset> getPrimaryPreset() {
        return this.primaryPreset;
    }

    public final MutableLiveData<ProtocolType> getPrimaryProtocol() {
        return this.primaryProtocol;
    }

    public final MutableLiveData<TrackerPreset> getSecondaryPreset() {
        return this.secondaryPreset;
    }

    public final MutableLiveData<ProtocolType> getSecondaryProtocol() {
        return this.secondaryProtocol;
    }

    public final MutableLiveData<ServerConfigAnswer> getPrimaryServer() {
        return this.primaryServer;
    }

    public final MutableLiveData<ServerConfigAnswer> getSecondaryServer() {
        return this.secondaryServer;
    }

    public final MutableLiveData<Pair<String[], Set<String>>> getProtocolAttrs() {
        return this.protocolAttrs;
    }
}
