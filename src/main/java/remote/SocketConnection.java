/*
 * Opens a TCP connection to a fixed relay server and turns it into the data-event stream that
 * BaseConnection consumers read. connectTo parses the server address, connects on the IO scheduler
 * with a 30-second limit, opens the streams, and then reports CONNECTED. It then starts the frame
 * reader and a keepalive that writes one byte every three minutes. Received frames and completed
 * writes go out as RECEIVED and SENT events. Every failure goes through reportError, which tears
 * everything down and reports DISCONNECTED.
 */
package remote;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import app.ble.ConnectionState;

import app.transport.BaseConnection;
import app.transport.ConnectionData;
import app.transport.DataEventType;
import app.transport.TransportType;

import frame.Frame;
import frame.FrameReader;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import logging.DeviceLog;

public class SocketConnection extends BaseConnection {

    public static final String SERVER_ADDRESS_PROPERTY = "remote.server.address";

    private final FrameReader frameReader;

    /**
     * Created again on each connectTo, because reportError disposes the previous one and a
     * disposed composite no longer accepts additions.
     */
    private CompositeDisposable subscriptions;

    private String deviceName;
    private Socket socket;

    private InputStream inputStream;
    private OutputStream outputStream;

    public SocketConnection(FrameReader frameReader){
        this.frameReader = frameReader;
    }

    private Completable connectSocket(InetAddress address, int port){
        // The 30-second timeout covers the blocking connect in openSocket. A timeout or
        // IOException reaches the onError in connectTo.
        return Completable.create(s -> openSocket(address, port,s)).subscribeOn(Schedulers.io()).timeout(30000L, TimeUnit.MILLISECONDS);
    }

    private void startTimeout(){
        Disposable timeoutSubscription =
                Observable.interval(3L, TimeUnit.MINUTES).map(t -> sendHandshake((Long) t)).subscribeOn(Schedulers.io()).subscribe(
                        ok -> { },
                        th -> reportError(3, new IOException("Error during network handshake sending: " + th.getMessage())));

        subscriptions.add(timeoutSubscription);
    }

    private InetAddress parseAddress(String address) throws UnknownHostException {
        // Each dotted part is parsed and cast to a byte, so a part of 200 becomes -56, which still
        // stands for octet 200. A non-numeric part throws NumberFormatException. A count other
        // than 4 or 16 parts makes getByAddress throw UnknownHostException.
        String[] parts = address.split("\\.");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++)
            bytes[i] = (byte)Integer.parseInt(parts[i]);
        return InetAddress.getByAddress(bytes);
    }

    private void openSocket(InetAddress address, int port, CompletableEmitter subscriber) throws IOException {
        this.socket = new Socket();
        log("Socket created: " + this.socket + " connecting...");
        // Blocks until connected, with no socket-level timeout of its own. The limit comes from
        // the Completable timeout around it.
        this.socket.connect(new InetSocketAddress(address, port));
        log("Network socket connected");

        subscriber.onComplete();
    }

    private Boolean sendHandshake(Long tick) throws IOException {
        byte [] handshake = new byte[1];
        handshake[0] = (byte)0xAA;
        this.outputStream.write(handshake);
        return true;
    }

    /**
     * Runs after openSocket, so socket is already connected. These streams are the ones the frame
     * reader and all writes use.
     */
    private void createStreams(CompletableEmitter subscriber) throws IOException {
        this.inputStream = this.socket.getInputStream();
        this.outputStream = this.socket.getOutputStream();
        subscriber.onComplete();
    }

    private void writeBytes(byte[] buffer, CompletableEmitter subscriber) throws IOException {
        this.outputStream.write(buffer);

        subscriber.onComplete();
    }

    private void openStreams(){
        Disposable subscription =
                Completable.create(s -> createStreams(s)).subscribeOn(Schedulers.io()).subscribeWith(new DisposableCompletableObserver() {
            @Override public void onComplete(){
                log("Device: " + deviceName + " connected");
                SocketConnection.this.notifyConnectionStateChanged(ConnectionState.CONNECTED, 0, null);
                // Reading starts only after the streams exist and CONNECTED has been reported.
                startReading();
                startTimeout();
            }

            @Override public void onError(Throwable th) {
                reportError(3, new IOException("STREAMS CREATION FAILED, CAUSED BY: " + th.getMessage()));
            }
        });
        subscriptions.add(subscription);
    }

    private void startReading(){
        // Each frame from the reader becomes a RECEIVED event. A read error closes the whole
        // connection through reportError.
        Disposable subscription = (Disposable) frameReader.read(this.inputStream).subscribeOn(Schedulers.io()).subscribeWith(new DisposableObserver() {
            @Override
            public void onComplete() {
                log("ReadFromStreamFinished!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?" );
            }

            @Override
            public void onError(Throwable e) {
                log("onErrorRead: " + e);

                reportError(3, e);
            }

            @Override
            public void onNext(Object value) {
                onFrame((Frame) value);
            }

            public void onFrame(Frame it) {
                ConnectionData data = new ConnectionData(DataEventType.RECEIVED, it.getData(), it.isFlagged() ? 1 : 0);
                getDataEventSubject().onNext(data);
            }
        });
        subscriptions.add(subscription);
    }

    protected void log(String message){
        DeviceLog.log("WEB CONNECTION"+message);
    }

    @Override
    public boolean isOpen() {
        if (this.socket == null)
            return false;

        // A socket that was never created, not yet connected, or already closed counts as not
        // open.
        return this.socket.isConnected() && !this.socket.isClosed();
    }

    @Override
    public void setAutoReconnect(boolean reconnect) {
        this.frameReader.setAutoReconnect(reconnect);
    }

    @Override
    public void connectTo(String address) {
        subscriptions = new CompositeDisposable();
        this.deviceName = address;
        InetAddress host = null;

        // The relay server address; the system property "remote.server.address" overrides it.
        String serverAddress = System.getProperty(SERVER_ADDRESS_PROPERTY, "203.0.113.10");
        try {
            host = parseAddress(serverAddress);
        } catch (NumberFormatException | UnknownHostException e) {
            reportError(3, new IllegalArgumentException("Wrong IP address: " + serverAddress +
                " Exception: " + e.getMessage()));
        }

        // Returns after the error report when parsing failed, so no socket is attempted.
        if (host == null)
            return;

        Disposable subscription =
                connectSocket(host, 12349).subscribeWith(new DisposableCompletableObserver(){

                    @Override public void onComplete(){
                        log("Network socket connected, open stream's in progress...");
                        openStreams();
                    }

                    @Override public void onError(Throwable e){
                        reportError(3, new Exception("Network connection failed: " + e.getMessage()));
                    }
                });
        this.subscriptions.add(subscription);
    }

    @Override
    public void reportError(int error, Throwable cause) {
        log("Disconnecting device: " + this.deviceName);
        if (this.subscriptions != null){
            // Disposing first stops the read and keepalive observers before the socket closes
            // below.
            subscriptions.dispose();
            subscriptions.clear();
        }

        // The reader is stopped before the socket and streams close. A failure while closing is
        // only logged, and DISCONNECTED is still reported.
        frameReader.stop();
        try {
            if (this.socket != null)
                this.socket.close();
            if (this.inputStream != null)
                this.inputStream.close();
            if(this.outputStream != null)
                this.outputStream.close();
        } catch (IOException e){
            log("Failed to close streams and socket: " + e);
        }

        log("Device " + this.deviceName + " disconnected!");
        this.notifyConnectionStateChanged(ConnectionState.DISCONNECTED, error, cause);
    }

    @Override
    public void write(byte[] buffer) {
        // Each write runs as its own Completable on the IO scheduler and is not added to
        // subscriptions. On success it emits a SENT event with an empty buffer, and either outcome
        // disposes its observer.
        Completable.create(s -> writeBytes(buffer,s)).subscribeOn(Schedulers.io()).subscribe(new DisposableCompletableObserver() {
            @Override public void onComplete(){
                ConnectionData writeData = new ConnectionData(DataEventType.SENT, ByteBuffer.allocate(0), 0);
                getDataEventSubject().onNext(writeData);
                dispose();
            }

            @Override public void onError(Throwable th) {
                reportError(3, new IOException("Error during network data sending: " + th.getMessage()));
                dispose();
            }

        });
    }

    @Override
    public TransportType getType() {
        return TransportType.Network;
    }
}
