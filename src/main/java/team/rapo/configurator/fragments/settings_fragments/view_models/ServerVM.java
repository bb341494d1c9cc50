package team.rapo.configurator.fragments.settings_fragments.view_models;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.u_2;

import protocol.command.ProtocolType;
import protocol.command.ServerConfigAnswer;
import protocol.command.ValueSplitter;

import app.tracker.TrackerPreset;

import java.util.ArrayList;
import java.util.Set;

import kc.CellListener;
import kc.DeviceController;

import kf.n_2;

import app.device.config.ConfigObservable;

import app.btconnection.BtConnectionHost;

import device.model.DeviceFeatures;

import team.rapo.configurator.fragments.settings_fragments.abstract_classes.TerminalViewModel;

/**
 * Holds parallel state for server index 0 and server index 1, and sends edits back through the
 * controller. Every index-based method treats 0 as primary and any other value as secondary.
 */
public final class ServerVM extends TerminalViewModel {
    private final u_2 primaryServer = new u_2();
    private final u_2 primaryDeviceOptions = new u_2();
    private final u_2 primaryProtocol = new u_2();
    private final u_2 primaryPreset = new u_2();
    private final u_2 secondaryServer = new u_2();
    private final u_2 secondaryDeviceOptions = new u_2();
    private final u_2 secondaryProtocol = new u_2();
    private final u_2 secondaryPreset = new u_2();
    private final u_2 protocolAttrs = new u_2();
    /**
     * Listeners are fields so that the identical instances can be removed in onTerminalAttached.
     */
    private final CellListener primaryProtocolListener = value -> setPrimaryProtocolValue(this, (ProtocolType) value);
    private final CellListener primaryServerListener = value -> applyPrimaryServer(this, (ServerConfigAnswer) value);
    private final CellListener secondaryProtocolListener = value -> setSecondaryProtocolValue(this, (ProtocolType) value);
    private final CellListener secondaryServerListener = value -> applySecondaryServer(this, (ServerConfigAnswer) value);
    private final CellListener protocolAttrListener = value -> applyProtocolAttr(this, (ValueSplitter) value);

    public ServerVM(BtConnectionHost terminalDispatcher, Application app) {
        super(terminalDispatcher, app);
    }

    private static final void setPrimaryProtocolValue(ServerVM this$0, ProtocolType value) {
        this$0.primaryProtocol.n(value);
    }

    private static final void applyPrimaryServer(ServerVM this$0, ServerConfigAnswer serverData) {
        this$0.applyServerData(serverData);
    }

    private static final void setSecondaryProtocolValue(ServerVM this$0, ProtocolType value) {
        this$0.secondaryProtocol.n(value);
    }

    private static final void applySecondaryServer(ServerVM this$0, ServerConfigAnswer serverData) {
        this$0.applyServerData(serverData);
    }

    private static final void applyProtocolAttr(ServerVM this$0, ValueSplitter newProtocolAttr) {
        this$0.updateProtocolAttrs(newProtocolAttr);
    }

    @Override
    public void onTerminalDetached() {
        ConfigObservable secondaryObservable;
        ConfigObservable secondaryObservable2;
        ConfigObservable protocolAttrObservable;
        ConfigObservable primaryObservable;
        ConfigObservable primaryObservable2;
        DeviceFeatures features = getFeatures();
        // Each registration is guarded by a feature check. onTerminalAttached repeats the same
        // checks, so exactly these listeners are removed.
        if (features != null && features.isProtocolSelectable()) {
            DeviceController controller = getController();
            if (controller != null && (primaryObservable2 = controller.getProtocolObservable(0)) != null) {
                primaryObservable2.addListener(this.primaryProtocolListener);
            }
        }
        DeviceController controller2 = getController();
        if (controller2 != null && (primaryObservable = controller2.getServerObservable(0)) != null) {
            primaryObservable.addListener(this.primaryServerListener);
        }
        DeviceFeatures features2 = getFeatures();
        if (features2 != null && features2.isProtocolAttrSupported()) {
            DeviceController controller3 = getController();
            if (controller3 != null && (protocolAttrObservable = controller3.getAttrObservable()) != null) {
                protocolAttrObservable.addListener(this.protocolAttrListener);
            }
        }
        DeviceFeatures features3 = getFeatures();
        if (features3 != null && features3.hasSecondServer()) {
            DeviceFeatures features4 = getFeatures();
            if (features4 != null && features4.isProtocolSelectable()) {
                DeviceController controller4 = getController();
                if (controller4 != null && (secondaryObservable2 = controller4.getProtocolObservable(1)) != null) {
                    secondaryObservable2.addListener(this.secondaryProtocolListener);
                }
            }
            DeviceController controller5 = getController();
            if (controller5 == null || (secondaryObservable = controller5.getServerObservable(1)) == null) {
                // This return ends the method. Any step added after this block would be skipped
                // when the second server observable is missing.
                return;
            }
            secondaryObservable.addListener(this.secondaryServerListener);
        }
    }

    @Override
    public void onTerminalAttached() {
        ConfigObservable secondaryObservable;
        ConfigObservable protocolObservable;
        ConfigObservable protocolAttrObservable;
        ConfigObservable primaryObservable;
        DeviceController controller = getController();
        if (controller != null && (primaryObservable = controller.getServerObservable(0)) != null) {
            primaryObservable.removeListener(this.primaryServerListener);
        }
        DeviceFeatures features = getFeatures();
        if (features != null && features.isProtocolSelectable()) {
            DeviceController controller2 = getController();
            if (controller2 != null && (protocolAttrObservable = controller2.getProtocolObservable(0)) != null) {
                protocolAttrObservable.removeListener(this.primaryProtocolListener);
            }
        }
        DeviceFeatures features2 = getFeatures();
        if (features2 != null && features2.isProtocolAttrSupported()) {
            DeviceController controller3 = getController();
            if (controller3 != null && (protocolObservable = controller3.getAttrObservable()) != null) {
                protocolObservable.removeListener(this.protocolAttrListener);
            }
        }
        DeviceFeatures features3 = getFeatures();
        if (features3 != null && features3.hasSecondServer()) {
            DeviceController controller4 = getController();
            if (controller4 != null && (secondaryObservable = controller4.getServerObservable(1)) != null) {
                secondaryObservable.removeListener(this.secondaryServerListener);
            }
            DeviceFeatures features4 = getFeatures();
            if (features4 != null && features4.isProtocolSelectable()) {
                DeviceController controller5 = getController();
                if (controller5 == null || (secondaryObservable = controller5.getProtocolObservable(1)) == null) {
                    return;
                }
                secondaryObservable.removeListener(this.secondaryProtocolListener);
            }
        }
    }

    private final void applyServerData(ServerConfigAnswer serverData) {
        // Any index other than 0 goes into the secondary state.
        u_2 primaryData = serverData.getServerIndex() == 0 ? this.primaryServer : this.secondaryServer;
        primaryData.n(serverData);
        // The preset is looked up from the received address and port and passed with apply false.
        // If the current protocol is in the preset's list, only state changes. Otherwise
        // applyPreset can still send a configuration.
        applyPreset(((TrackerPreset) TrackerPreset.findPreset(serverData.getAddress(), serverData.getPort()).first).name(), serverData.getServerIndex(), false);
    }

    private final void updateProtocolAttrs(ValueSplitter newProtocolAttr) {
        DeviceFeatures features = getFeatures();
        boolean isBleOrCanInfoAttrSupported = features != null && features.isBleOrCanInfoAttrSupported();
        DeviceFeatures features2 = getFeatures();
        boolean isLightInfoAttrSupported = features2 != null && features2.isLightInfoAttrSupported();
        DeviceFeatures features3 = getFeatures();
        boolean isBleSensorsInfoAttrSupported = features3 != null && features3.isBleSensorsInfoAttrSupported();
        DeviceFeatures features4 = getFeatures();
        // Each feature flag counts as false when features are unknown.
        Iterable<? extends Number> supportedAttrs = newProtocolAttr.getSupportedAttrs(isBleOrCanInfoAttrSupported, isLightInfoAttrSupported, isBleSensorsInfoAttrSupported, features4 != null && features4.isExtendedInfoAttrSupported());
        ArrayList<String> supportedNames = new ArrayList<>(n_2.n(supportedAttrs, 10));
        for (Number it : supportedAttrs) {
            supportedNames.add(String.valueOf(it.intValue()));
        }
        Iterable<Integer> activeAttrs = newProtocolAttr.getActiveAttrs();
        ArrayList<String> activeNames = new ArrayList<>(n_2.n(activeAttrs, 10));
        for (Integer it : activeAttrs) {
            activeNames.add(String.valueOf(it));
        }
        // Supported attributes go out as a String array of decimal numbers. Active attributes are
        // also decimal strings, passed through n_2.c0.
        Pair res = new Pair(supportedNames.toArray(new String[0]), n_2.c0(activeNames));
        this.protocolAttrs.n(res);
    }

    public final void applyPreset(String preset, int serverIndex, boolean apply) {
        TrackerPreset protocolsItem;
        try {
            // An unknown preset name falls back to Custom instead of failing.
            protocolsItem = TrackerPreset.valueOf(preset);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            protocolsItem = TrackerPreset.Custom;
        }
        u_2 presetData = serverIndex == 0 ? this.primaryPreset : this.secondaryPreset;
        // An already selected preset returns here, so apply has no effect in that case.
        if (presetData.e() == protocolsItem) {
            return;
        }
        presetData.n(protocolsItem);
        DeviceFeatures features = getFeatures();
        if (features != null && features.isProtocolSelectable()) {
            ProtocolType[] protocols = protocolsItem.getProtocols();
            ArrayList<String> protocolList = new ArrayList<>(protocols.length);
            u_2 data = serverIndex == 0 ? this.primaryProtocol : this.secondaryProtocol;
            ProtocolType protocolType = (ProtocolType) data.e();

            boolean isProtocolExists = false;
            for (ProtocolType protocol : protocols) {
                protocolList.add(protocol.name());
                if (protocolType == protocol) {
                    isProtocolExists = true;
                }
            }
            u_2 protocolsData = serverIndex == 0 ? this.primaryDeviceOptions : this.secondaryDeviceOptions;
            // The option list is published before any write, whether or not the current protocol
            // is in it.
            protocolsData.n(protocolList.toArray(new String[0]));
            // The config is sent only when the caller asked for it and the current protocol
            // belongs to the preset.
            if (isProtocolExists && apply) {
                DeviceController controller = getController();
                if (controller != null) {
                    DeviceFeatures features2 = getFeatures();
                    ServerConfigAnswer serverConfig2 = protocolsItem.getServerConfig(protocolType, serverIndex, features2 != null ? features2.getDeviceModel() : null);
                    controller.applyServerConfig(serverConfig2);
                    return;
                }
                return;
            }
            if (!isProtocolExists) {
                // A protocol outside the preset's list is replaced by the preset's first protocol,
                // so getProtocols must return at least one entry.
                applyProtocol(protocols[0].name(), serverIndex);
                return;
            }
            return;
        }
        // Without protocol selection, the preset's first protocol is used and the config is sent
        // whatever apply says.
        DeviceController controller2 = getController();
        if (controller2 != null) {
            ProtocolType protocolType2 = protocolsItem.getProtocols()[0];
            DeviceFeatures features3 = getFeatures();
            ServerConfigAnswer serverConfig3 = protocolsItem.getServerConfig(protocolType2, serverIndex, features3 != null ? features3.getDeviceModel() : null);
            controller2.applyServerConfig(serverConfig3);
        }
    }

    public final void applyProtocol(String protocol, int serverIndex) {
        ProtocolType protocolType;
        try {
            protocolType = ProtocolType.valueOf(protocol);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // An unknown protocol name falls back to ADM.
            protocolType = ProtocolType.ADM;
        }
        DeviceController controller = getController();
        if (controller != null) {
            // The protocol type is sent before the preset check, so it changes even when no preset
            // or Custom is selected.
            controller.setProtocolType(serverIndex, protocolType);
        }
        u_2 presetData = serverIndex == 0 ? this.primaryPreset : this.secondaryPreset;
        TrackerPreset preset = (TrackerPreset) presetData.e();
        // With no preset or Custom, address and port are left as they are. Only a named preset
        // rebuilds the full server config for the new protocol.
        if (preset == null || preset == TrackerPreset.Custom) {
            return;
        }
        DeviceFeatures features = getFeatures();
        ServerConfigAnswer serverConfig = preset.getServerConfig(protocolType, serverIndex, features != null ? features.getDeviceModel() : null);
        DeviceController controller2 = getController();
        if (controller2 != null) {
            controller2.applyServerConfig(serverConfig);
        }
    }

    public final void setProtocolValues(final Set<String> protocolValues) {
        // The parsed values are summed, so {"1", "4"} sends 5 and an empty set sends 0. A
        // non-numeric entry throws NumberFormatException before anything is sent.
        int protocolAttr = 0;
        for (String it : protocolValues) {
            protocolAttr += Integer.parseInt(it);
        }
        DeviceController controller = getController();
        if (controller != null) {
            controller.setProtocolAttr(new ValueSplitter(protocolAttr));
        }
    }

    public final void changeAddress2(String newAddress, int serverIndex) {
        u_2 serverData = serverIndex == 0 ? this.primaryServer : this.secondaryServer;
        ServerConfigAnswer server = (ServerConfigAnswer) serverData.e();
        // Edits are ignored until server data for this index has been received.
        if (server != null) {
            DeviceController controller = getController();
            if (controller != null) {
                ServerConfigAnswer serverConfig = server.changeAddress(newAddress);
                controller.applyServerConfig(serverConfig);
            }
        }
    }

    public final void changePort2(int newPort, int serverIndex) {
        u_2 serverData = serverIndex == 0 ? this.primaryServer : this.secondaryServer;
        ServerConfigAnswer server = (ServerConfigAnswer) serverData.e();
        if (server != null) {
            DeviceController controller = getController();
            if (controller != null) {
                ServerConfigAnswer serverConfig = server.changePort(newPort);
                controller.applyServerConfig(serverConfig);
            }
        }
    }

    public final void disableServer2(int serverIndex) {
        u_2 serverData = serverIndex == 0 ? this.primaryServer : this.secondaryServer;
        ServerConfigAnswer server2 = (ServerConfigAnswer) serverData.e();
        u_2 otherServerData = serverIndex == 0 ? this.secondaryServer : this.primaryServer;
        ServerConfigAnswer otherServer = (ServerConfigAnswer) otherServerData.e();
        // A server may only be disabled while the other one stays active
        if (server2 != null && otherServer != null && otherServer.isConfigured()) {
            DeviceController controller = getController();
            if (controller != null) {
                ServerConfigAnswer serverConfig = server2.disableServer();
                controller.applyServerConfig(serverConfig);
            }
        }
    }

    public final void enableDefaultServer(int serverIndex) {
        ServerConfigAnswer serverConfig;
        u_2 serverData = serverIndex == 0 ? this.primaryServer : this.secondaryServer;
        ServerConfigAnswer server = (ServerConfigAnswer) serverData.e();
        // Only an unconfigured server is enabled, using the Default preset with ADM. The index
        // comes from the stored server data, not from the argument.
        if (server != null && !server.isConfigured()) {
            TrackerPreset trackerPreset = TrackerPreset.Default;
            ProtocolType protocolType = ProtocolType.ADM;
            int serverIndex2 = server.getServerIndex();
            DeviceFeatures features = getFeatures();
            serverConfig = trackerPreset.getServerConfig(protocolType, serverIndex2, features != null ? features.getDeviceModel() : null);
            DeviceController controller = getController();
            if (controller != null) {
                controller.applyServerConfig(serverConfig);
            }
        }
    }

    public final u_2 getPrimaryDeviceOptions() {
        return this.primaryDeviceOptions;
    }

    public final u_2 getSecondaryDeviceOptions() {
        return this.secondaryDeviceOptions;
    }

    public final u_2 getPrimaryPreset() {
        return this.primaryPreset;
    }

    public final u_2 getPrimaryProtocol() {
        return this.primaryProtocol;
    }

    public final u_2 getSecondaryPreset() {
        return this.secondaryPreset;
    }

    public final u_2 getSecondaryProtocol() {
        return this.secondaryProtocol;
    }

    public final u_2 getPrimaryServer() {
        return this.primaryServer;
    }

    public final u_2 getSecondaryServer() {
        return this.secondaryServer;
    }

    public final u_2 getProtocolAttrs() {
        return this.protocolAttrs;
    }
}
