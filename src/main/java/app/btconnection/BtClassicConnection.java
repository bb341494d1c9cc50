/*
 * Runs a Bluetooth Classic RFCOMM link to one remote device and publishes its traffic as events on
 * the base connection's data subject. connectTo resolves the address and connects the socket on an
 * io thread. On success it opens the socket's streams and starts the FrameReader on the input
 * stream, and only then announces CONNECTED. Received frames and finished writes go out as
 * RECEIVED and SENT events. The connect, stream, read and write failure callbacks each call
 * reportError, which cancels tracked subscriptions, closes the parser, socket and streams, and
 * reports DISCONNECTED with the code.
 */
package app.btconnection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.ble.ConnectionState;
import app.transport.BaseConnection;
import app.transport.ConnectionData;
import app.transport.DataEventType;
import app.transport.TransportType;

import logging.ClassTagLog;
import util.Subscriptions;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import frame.Frame;
import frame.FrameReader;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BtClassicConnection extends BaseConnection {

    public static final Companion Companion = new Companion(null);

    private final FrameReader parser;
    private final BluetoothAdapter adapter;

    /**
     * Service record UUID handed to createRfcommSocketToServiceRecord; the remote device must
     * offer a matching record for connect() to succeed.
     */
    private final UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Each of these stays null until its step runs: device in connectTo, socket in
     * connectRfcommSocket, streams in initStreams. That is why isOpen and reportError check them
     * for null.
     */
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Collects the connect, stream-open and read subscriptions so reportError can cancel them
     * together; clear() leaves the container usable for a later connectTo.
     */
    private CompositeDisposable disposables = new CompositeDisposable();



    public BtClassicConnection(FrameReader mParser, BluetoothAdapter btAdapter) {
        super();
        this.parser = mParser;
        this.adapter = btAdapter;
    }

    /**
     * connect() blocks, so it runs on Schedulers.io(). If it has not finished after 15000 ms (15
     * s), it errors, which ends in onConnectFailed and reportError(3).
     */
    private final Completable createConnectObservable(final BluetoothDevice device) {
        // An IOException thrown inside the create body on the io thread becomes this Completable's
        // error, the same path a timeout takes.
        Completable timeout = Completable.create(emitter -> connectRfcommSocket(this, device, emitter)).
                subscribeOn(Schedulers.io()).
                timeout(15000L, TimeUnit.MILLISECONDS);
        return timeout;
    }

    /**
     * Runs on the connect success path; the socket is connected, so streams can now be taken from
     * it.
     */
    private static void onSocketConnected(BtClassicConnection btClassicConnection) {
        btClassicConnection.openStreams();
    }

    private static void onConnectFailed(BtClassicConnection btClassicConnection, Throwable throwable) {
        BluetoothDevice device = btClassicConnection.device;
        ClassTagLog.log(btClassicConnection, "Device: " + (device == null ? null : device.getAddress()) + " connection failed " + throwable);
        // Every failure path in this class reports code 3.
        btClassicConnection.reportError(3, throwable);
    }

    private static void connectRfcommSocket(BtClassicConnection btClassicConnection, BluetoothDevice bluetoothDevice, CompletableEmitter emitter) throws IOException {
        // The socket is stored in the field before the blocking connect, so a reportError after a
        // timeout can still reach and close it.
        ClassTagLog.log(btClassicConnection, "Socket created : " + (btClassicConnection.socket = bluetoothDevice.createRfcommSocketToServiceRecord(btClassicConnection.serviceUuid)));
        BluetoothSocket bluetoothSocket = btClassicConnection.socket;
        // Blocks until the link is up or throws IOException; the emitter completes only after it
        // returns.
        bluetoothSocket.connect();
        ClassTagLog.log(btClassicConnection, "BT Socket connected");
        emitter.onComplete();
    }

    private void openStreams() {
        Completable observable = Completable.create(emitter -> initStreams(this, emitter));


        // notifyConnected runs only once both streams are obtained and the read subscription
        // exists, so CONNECTED is never sent before frames can be delivered.
        Disposable subscribe = Subscriptions.subscribe(observable.subscribeOn(Schedulers.io()), () -> notifyConnected(this), error -> onStreamsFailed(this, (Throwable) error));
        disposables.add(subscribe);
    }

    private static void initStreams(BtClassicConnection btClassicConnection, CompletableEmitter emitter) throws IOException {
        BluetoothSocket bluetoothSocket = btClassicConnection.socket;
        btClassicConnection.inputStream = bluetoothSocket == null ? null : bluetoothSocket.getInputStream();
        btClassicConnection.outputStream = btClassicConnection.socket != null ? bluetoothSocket.getOutputStream() : null;
        // Reading starts inside the stream-open Completable, ahead of its completion, which orders
        // it before notifyConnected.
        btClassicConnection.startReading();
        emitter.onComplete();
    }

    private static void notifyConnected(BtClassicConnection btClassicConnection) {
        ClassTagLog.log(btClassicConnection, "Device: " + btClassicConnection.getAddress() + " connected");
        BaseConnection.notifyConnectionStateChangedWithDefaults(btClassicConnection, ConnectionState.CONNECTED, 0, null, 6, null);
    }

    private static void onStreamsFailed(BtClassicConnection btClassicConnection, Throwable throwable) {
        btClassicConnection.reportError(3, new Exception("STREAMS CREATION FAILED, CAUSED BY: " + throwable.getMessage()));
    }

    private static void writeBytes(BtClassicConnection btClassicConnection, byte[] data, CompletableEmitter emitter) throws IOException {
        OutputStream outputStream = btClassicConnection.outputStream;
        // Writes the whole array in one call on an io thread; an IOException here reaches
        // onWriteFailed and tears the connection down.
        outputStream.write(data);
        emitter.onComplete();
    }

    private static void onWriteComplete(BtClassicConnection btClassicConnection) {
        PublishSubject dataEventSubject = btClassicConnection.getDataEventSubject();
        DataEventType dataEventType = DataEventType.SENT;

        // A SENT event carries no payload; it only marks that one write call finished.
        dataEventSubject.onNext(new ConnectionData(dataEventType, null, 0, 6, null));
    }

    private static void onWriteFailed(BtClassicConnection btClassicConnection, Throwable throwable) {
        btClassicConnection.reportError(3, new Exception("Error during bt data sending: " + throwable.getMessage()));
    }

    private void startReading() {

        // Frames from parser.read on an io thread become RECEIVED events. A read error disconnects
        // through reportError instead of being passed to listeners.
        Disposable subscription = parser.read(this.inputStream).subscribeOn(Schedulers.io()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                onDataReceived((Frame) o);
            }

            public final void onDataReceived(Frame frame) {
                PublishSubject dataEventSubject = BtClassicConnection.callbacksOf(BtClassicConnection.this);
                DataEventType dataEventType = DataEventType.RECEIVED;
                ByteBuffer wrap = frame.getData();


                // isComplete is passed as 1, otherwise 0.
                int complete = frame.isComplete() ? 1 : 0;
                dataEventSubject.onNext(new ConnectionData(dataEventType, wrap, complete));
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) {
                onReadError((Throwable) o);
            }

            public final void onReadError(Throwable throwable) {
                BtClassicConnection.this.reportError(3, new Exception("Bt stream read failed cause: " + throwable.getMessage()));
            }
        });

        disposables.add(subscription);
    }

    @Override
    public boolean isOpen() {
        BluetoothSocket bluetoothSocket = this.socket;
        // False before the first connectTo, since no socket exists yet.
        return bluetoothSocket == null ? false : bluetoothSocket.isConnected();
    }

    @Override
    public void setAutoReconnect(boolean enabled) {
        // The flag only goes to the parser's enabled setting.
        this.parser.setEnabled(enabled);
    }

    @Override
    public void connectTo(String deviceAddress) {
        // Stored first so log lines and notifyConnected can report the address.
        setAddress(deviceAddress);
        // getRemoteDevice throws for a string that is not a valid Bluetooth address, before any
        // subscription is made.
        BluetoothDevice remoteDevice = this.adapter.getRemoteDevice(deviceAddress);
        this.device = remoteDevice;
        ClassTagLog.log(this, "Connecting to bt device : " + remoteDevice.getName());
        BluetoothDevice bluetoothDevice = this.device;

        Disposable subscribe = Subscriptions.subscribe(createConnectObservable(bluetoothDevice), () -> onSocketConnected(this), error -> onConnectFailed(this, (Throwable) error));
        disposables.add(subscribe);
    }

    @Override
    public void reportError(int code, final Throwable exception) {
        ClassTagLog.log(this, "Disconnecting, code: " + code);
        // Pending connect, stream and read subscriptions are cancelled before anything is closed,
        // so they no longer deliver callbacks during or after teardown.
        disposables.clear();
        this.parser.close();
        // The socket closes before the streams. One IOException skips the closes after it, but it
        // is only logged, so DISCONNECTED is still reported.
        try {
            BluetoothSocket bluetoothSocket = this.socket;
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
            InputStream inputStream = this.inputStream;
            if (inputStream != null) {
                inputStream.close();
            }
            OutputStream outputStream = this.outputStream;
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            ClassTagLog.log(this, "Failed to close streams and socket: " + e);
        }
        notifyConnectionStateChanged(ConnectionState.DISCONNECTED, code, exception);
    }

    @Override
    public void write(final byte[] data) {

        Completable observable = Completable.create(emitter -> writeBytes(this, data, emitter));

        // Each call schedules its own write on an io thread, and each ends in either a SENT event
        // or an error report.
        Subscriptions.subscribe(observable.subscribeOn(Schedulers.io()), () -> onWriteComplete(this), error -> onWriteFailed(this, (Throwable) error));
    }

    @Override
    public TransportType getType() {
        return TransportType.BTClassic;
    }




    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
    /**
     * Gives the anonymous read consumer access to the data event subject.
     */
    public static final PublishSubject callbacksOf(BtClassicConnection btClassicConnection) {
        return btClassicConnection.getDataEventSubject();
    }
}
