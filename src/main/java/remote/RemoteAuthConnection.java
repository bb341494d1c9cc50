package remote;

import app.comm.AsyncProcessor;
import app.comm.CommandProcessor;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.ble.ConnectionState;

import app.transport.ConnectionData;
import app.transport.Connection;
import app.transport.DataChannel;
import app.transport.DataEventType;

import device.connection.BaseDeviceConnection;

import app.util.fn.c_2;

import update.UpdateController;

public final class RemoteAuthConnection extends BaseDeviceConnection {

    public static final Companion COMPANION = new Companion();

    private static final byte[] MAGIC_BYTES = {78, 82, 67};

    private final se.a_2 subscriptions = new se.a_2();

    public RemoteAuthConnection(Connection connection, DataChannel conAdapter, CommandProcessor syncProcessor, AsyncProcessor asyncProcessor){
        super(connection, conAdapter, syncProcessor, asyncProcessor);

    }

    private final boolean isAuthSuccess(ByteBuffer response){
        byte[] bArr = new byte[3];
        response.get(bArr);
        return Arrays.equals(bArr, MAGIC_BYTES) && response.get() == ((byte)1) && response.get() == ((byte)1);
    }

    private final byte[] buildAuthPacket(String user, String password){
        byte[] packet = new byte[33];
        //Add packet signature
        byte[] magic_bytes = MAGIC_BYTES;
        System.arraycopy(magic_bytes, 0, packet, 0, magic_bytes.length);

        //Add authentication PDU
        packet[3] = 0;
        packet[4] = 1;
        packet[5] = 8; // Token length
        byte[] user_data = encodeBcd(user.getBytes(StandardCharsets.US_ASCII));
        System.arraycopy(user_data, 0, packet, 6, user_data.length);
        if (password.length() > 0) { // Optional password block
            byte[] pht_data = password.getBytes(StandardCharsets.US_ASCII);
            packet[14] = (byte)pht_data.length;
            System.arraycopy(pht_data, 0, packet, 15, pht_data.length);
        } else {
            packet[14] = 0; // No password
        }
        return packet;
    }

    private final byte[] encodeBcd(byte[] data){
        int bcdSize = (data.length / 2) + (data.length % 2 != 0 ? 1 : 0);
        byte[] result = new byte[bcdSize];
        Arrays.fill(result, (byte) -1);
        int rPos = 0;
        for (int i = 0; i < data.length && rPos < bcdSize; i++) {
            if (data[i] < 48 || data[i] > 57) {
                return result;
            }
            byte bcdDigit = (byte)(data[i] - 48);
            if (i % 2 != 0) {
                result[rPos] = (byte)(result[rPos] & (bcdDigit | 0xF0));
                rPos++;
            } else {
                result[rPos] = (byte)(bcdDigit << 4 | 0xF);
            }
        }
        return result;
    }

    @Override
    public void onConnected() {
        getConnection().setAutoReconnect(false);

        se.a_2 subscription = new se.a_2();
        subscription.a(this
                .getConnection().dataEvents().A(5L, TimeUnit.MINUTES).k(new c_2() {

                    @Override
                    public void a(Object p) {
                        sendAuthRequest((se.c_2)p);
                    }

                    public final void sendAuthRequest(se.c_2 it) {
                        getConnection().write(buildAuthPacket(getAddress(), getEncryptionKey()));
                    }
                }).r(qe.c_2.e()).v(new c_2() {
                    @Override
                    public void a(Object p) {
                        onData((ConnectionData)p);
                    }

                    public final void onData(ConnectionData it) {
                        if (it.getEvent() == DataEventType.SENT) {
                            return;
                        }
                        if (it.getBuffer().remaining() != 5) {
                            return;
                        }

                        if (RemoteAuthConnection.this.isAuthSuccess(it.getBuffer())) {
                            getConnection().setAutoReconnect(true);
                            updateState(ConnectionState.AUTH_COMPLETED, 0, (byte[]) null);
                            startComponents();
                            getSyncProcessor().setTimeoutOffset(5000);

                            if (getProtocolVersion() == 31) {
                                updateState(ConnectionState.DEVICE_PREPARED, getProtocolVersion(), (byte[]) null);
                            } else {
                                requestWhoCommand();
                            }
                            subscription.d();
                        }
                    }
                }, new c_2() {
                    @Override
                    public void a(Object p) {
                        onError((Throwable)p);
                    }
                    public final void onError(Throwable it) {
                        if (it instanceof TimeoutException) {
                            RemoteAuthConnection.this.reportError(3, new TimeoutException("Remote Connection terminated by 5 min timeout"));
                        } else {
                            RemoteAuthConnection.this.reportError(3, new Exception("Remote Connection terminated, cause: " + it.getMessage()));
                        }
                    }
                })
        );
        updateState(ConnectionState.AUTH_WAITING, 0, (byte[]) null);
    }

    @Override
    protected void readState() {
        super.readState();

        UpdateController updateController = getUpdateController();
        if (updateController != null)
            updateController.setTimeout(10000);
    }

    @Override
    public void disconnect() {
        super.disconnect();
        subscriptions.d();

    }

    @Override
    public void openDevice(String pass) {
        throw new UnsupportedOperationException("Unable to reenter a password by network con way!");
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
