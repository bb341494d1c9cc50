package app.btconnection;

import app.ble.ConnectionState;
import device.connection.BaseDeviceConnection;

/**
 * Finishes setup once the transport is connected. Connection params of 31 mark the device prepared
 * without opening it; any other value opens the device with the password given to connect().
 */
public final class ClassicDeviceSetup extends BaseDeviceConnection {

    public ClassicDeviceSetup(app.transport.Connection connection, app.transport.DataChannel conAdapter, app.comm.CommandProcessor syncProcessor, app.comm.AsyncProcessor asyncProcessor) {
        super(connection, conAdapter, syncProcessor, asyncProcessor);
    }


    @Override
    public void onConnected() {
        startComponents();
        getConnection().setAutoReconnect(true);
        if(getConnectionParams() == 31){
            BaseDeviceConnection.updateConnectionStateWithDefaults(this, ConnectionState.DEVICE_PREPARED, getConnectionParams(), null, 4, null);
        } else {
            openDevice(getEncryptionKey());
        }
    }
}
