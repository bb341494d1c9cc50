/*
 * Authenticates a device connection that runs over a network relay before the base connection's
 * components start. onConnected turns off auto-reconnect, subscribes to the connection's data
 * events with a five-minute timeout, posts a login packet of a 3-byte signature, the BCD-encoded
 * address as user and the encryption key as password, and then reports AUTH_WAITING. A 5-byte
 * reply that passes isAuthSuccess turns auto-reconnect back on, starts the components, moves the
 * device toward DEVICE_PREPARED, and clears the subscription. A timeout or stream error
 * disconnects with code 3 instead.
 */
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import controller.UpdateController;

public final class RemoteAuthConnection extends BaseDeviceConnection {

    public static final Companion COMPANION = new Companion();

    /**
     * Signature that starts both the outgoing login packet and the success reply that
     * isAuthSuccess checks.
     */
    private static final byte[] MAGIC_BYTES = {78, 82, 67};

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public RemoteAuthConnection(Connection connection, DataChannel conAdapter, CommandProcessor syncProcessor, AsyncProcessor asyncProcessor){
        super(connection, conAdapter, syncProcessor, asyncProcessor);

    }

    /**
     * Reads 5 bytes: the 3-byte signature, then two bytes that must each be 1. The &&
     * short-circuits, so after a signature mismatch the last two bytes stay unread. The caller
     * checks that exactly 5 bytes remain before calling.
     */
    private final boolean isAuthSuccess(ByteBuffer response){
        byte[] bArr = new byte[3];
        response.get(bArr);
        return Arrays.equals(bArr, MAGIC_BYTES) && response.get() == ((byte)1) && response.get() == ((byte)1);
    }

    private final byte[] buildAuthPacket(String user, String password){
        // 33 bytes: signature at 0 to 2, bytes 3 to 5 set to 0, 1 and 8, up to 8 BCD user bytes
        // from 6, a password length at 14, and password bytes from 15. The password must fit the
        // 18 bytes from 15 to the end, or arraycopy throws.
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
        // An empty password leaves byte 14 at 0 and bytes 15 to 32 zeroed.
        if (password.length() > 0) { // Optional password block
            byte[] pht_data = password.getBytes(StandardCharsets.US_ASCII);
            packet[14] = (byte)pht_data.length;
            System.arraycopy(pht_data, 0, packet, 15, pht_data.length);
        } else {
            packet[14] = 0; // No password
        }
        return packet;
    }

    /**
     * Packs ASCII digits two per byte, high nibble first. For example, "1234" gives {0x12, 0x34},
     * and odd-length "123" gives {0x12, 0x3F}. At the first non-digit it returns what it has, and
     * the untouched bytes stay 0xFF.
     */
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
                // The previous step left the low nibble as 0xF, so ANDing with digit|0xF0 replaces
                // exactly that nibble. For example, 0x1F & 0xF2 gives 0x12.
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
        // Kept off until authentication succeeds, so a dropped link during login does not
        // reconnect on its own.
        getConnection().setAutoReconnect(false);

        CompositeDisposable subscription = subscriptions;
        // Sent and received events come from two threads at once; serialize() so that timeout() drops neither.
        subscription.add(this
                .getConnection().dataEvents().serialize().timeout(5L, TimeUnit.MINUTES).doOnSubscribe(new Consumer<Disposable>() {

                    @Override
                    public void accept(Disposable p) {
                        sendAuthRequest(p);
                    }

                    public final void sendAuthRequest(Disposable it) {
                        // Posted, so that the login goes out once this subscription is in place (the reply can come at once).
                        AndroidSchedulers.mainThread().scheduleDirect(() -> getConnection().write(buildAuthPacket(getAddress(), getEncryptionKey())));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object p) {
                        onData((ConnectionData)p);
                    }

                    public final void onData(ConnectionData it) {
                        if (it.getEvent() == DataEventType.SENT) {
                            return;
                        }
                        // Only a reply of exactly 5 bytes is checked. Other received data is
                        // ignored, and a failed check leaves the subscription waiting.
                        if (it.getBuffer().remaining() != 5) {
                            return;
                        }

                        if (RemoteAuthConnection.this.isAuthSuccess(it.getBuffer())) {
                            getConnection().setAutoReconnect(true);
                            updateConnectionState(ConnectionState.AUTH_COMPLETED, 0, (Throwable) null);
                            startComponents();
                            // The sync processor gets an extra 5000 ms on its timeouts from here
                            // on.
                            getSyncProcessor().setTimeoutOffset(5000);

                            // With connection params equal to 31, the state goes straight to
                            // DEVICE_PREPARED. Any other value sends the who command first.
                            if (getConnectionParams() == 31) {
                                updateConnectionState(ConnectionState.DEVICE_PREPARED, getConnectionParams(), (Throwable) null);
                            } else {
                                requestWhoCommand();
                            }
                            // Disposes this subscription and its five-minute timeout, so later
                            // traffic is handled only by the started components.
                            subscription.clear();
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object p) {
                        onError((Throwable)p);
                    }
                    public final void onError(Throwable it) {
                        if (it instanceof TimeoutException) {
                            RemoteAuthConnection.this.disconnectWithError(3, new TimeoutException("Remote Connection terminated by 5 min timeout"));
                        } else {
                            RemoteAuthConnection.this.disconnectWithError(3, new Exception("Remote Connection terminated, cause: " + it.getMessage()));
                        }
                    }
                })
        );
        // Reported after the subscription is in place. The login itself is written later from the
        // posted task.
        updateConnectionState(ConnectionState.AUTH_WAITING, 0, (Throwable) null);
    }

    @Override
    protected void readState() {
        super.readState();

        UpdateController updateController = getEventSink();
        if (updateController != null)
            updateController.setDelayMs(10000);
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // Also ends an unfinished authentication subscription, so its timeout cannot disconnect a
        // second time.
        subscriptions.clear();

    }

    @Override
    public void openDevice(String pass) {
        // Always throws, because this connection cannot re-enter a password.
        throw new UnsupportedOperationException("Unable to reenter a password by network con way!");
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
