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

import re.b_2;
import re.h_2;

import util.Logger3;

public class SocketConnection extends BaseConnection {

    private final FrameReader frameReader;

    private se.a_2 subscriptions;

    private String deviceName;
    private Socket socket;

    private InputStream inputStream;
    private OutputStream outputStream;

    public SocketConnection(FrameReader frameReader){
        this.frameReader = frameReader;
    }

    private re.a_2 connectSocket(InetAddress address, int port){
        return re.a_2.c(s -> openSocket(address, port,s)).k(gf.a_2.b()).m(30000L, TimeUnit.MILLISECONDS);
    }

    private void startTimeout(){
        se.c_2 timeoutSubscription =
                h_2.n(3L, TimeUnit.MINUTES).q(t -> sendHandshake((Long) t)).y(gf.a_2.b()).t();

        subscriptions.a(timeoutSubscription);
    }

    private InetAddress parseAddress(String address) throws UnknownHostException {
        String[] parts = address.split("\\.");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++)
            bytes[i] = (byte)Integer.parseInt(parts[i]);
        return InetAddress.getByAddress(bytes);
    }

    private void openSocket(InetAddress address, int port, b_2 subscriber) throws IOException {
        this.socket = new Socket();
        log("Socket created: " + this.socket + " connecting...");
        this.socket.connect(new InetSocketAddress(address, port));
        log("Network socket connected");

        subscriber.a();
    }

    private Boolean sendHandshake(Long tick) throws IOException {
        byte [] handshake = new byte[1];
        handshake[0] = (byte)0xAA;
        this.outputStream.write(handshake);
        return true;
    }

    private void createStreams(b_2 subscriber) throws IOException {
        this.inputStream = this.socket.getInputStream();
        this.outputStream = this.socket.getOutputStream();
        subscriber.a();
    }

    private void writeBytes(byte[] buffer, b_2 subscriber) throws IOException {
        this.outputStream.write(buffer);

        subscriber.a();
    }

    private void openStreams(){
        se.c_2 subscription =
                re.a_2.c(s -> createStreams(s)).k(gf.a_2.b()).l(new df.a_2() {
            @Override public void a(){
                log("Device: " + deviceName + " connected");
                SocketConnection.this.notifyConnectionStateChanged(ConnectionState.CONNECTED, 0, null);
                startReading();
                startTimeout();
            }

            @Override public void c(Throwable th) {
                reportError(3, new IOException("STREAMS CREATION FAILED, CAUSED BY: " + th.getMessage()));
            }
        });
        subscriptions.a(subscription);
    }

    private void startReading(){
        se.c_2 subscription = frameReader.read(this.inputStream).y(gf.a_2.b()).z(new df.b_2() {
            @Override
            public void a() {
                log("ReadFromStreamFinished!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?!?" );
            }

            @Override
            public void c(Throwable e) {
                log("onErrorRead: " + e);

                reportError(3, e);
            }

            @Override
            public void b(Object value) {
                onFrame((Frame) value);
            }

            public void onFrame(Frame it) {
                ConnectionData data = new ConnectionData(DataEventType.RECEIVED, it.getData(), it.isFlagged() ? 1 : 0);
                getDataEventSubject().b(data);
            }
        });
        subscriptions.a(subscription);
    }

    protected void log(String message){
        Logger3.log("WEB CONNECTION"+message);
    }

    @Override
    public boolean isOpen() {
        if (this.socket == null)
            return false;

        return this.socket.isConnected();
    }

    @Override
    public void setAutoReconnect(boolean reconnect) {
        this.frameReader.setAutoReconnect(reconnect);
    }

    @Override
    public void connectTo(String address) {
        subscriptions = new se.a_2();
        this.deviceName = address;
        InetAddress host = null;

        try {
            host = parseAddress("203.0.113.10");
        } catch (NumberFormatException | UnknownHostException e) {
            reportError(3, new IllegalArgumentException("Wrong IP address: " + "203.0.113.10" +
                " Exception: " + e.getMessage()));
        }

        if (host == null)
            return;

        se.c_2 subscription =
                connectSocket(host, 12349).l(new df.a_2(){

                    @Override public void a(){
                        log("Network socket connected, open stream's in progress...");
                        openStreams();
                    }

                    @Override public void c(Throwable e){
                        reportError(3, new Exception("Network connection failed: " + e.getMessage()));
                    }
                });
        this.subscriptions.a(subscription);
    }

    @Override
    public void reportError(int error, Throwable cause) {
        log("Disconnecting device: " + this.deviceName);
        if (this.subscriptions != null){
            subscriptions.h();
            subscriptions.d();
        }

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
        re.a_2.c(s -> writeBytes(buffer,s)).k(gf.a_2.b()).a(new df.a_2() {
            @Override public void a(){
                ConnectionData writeData = new ConnectionData(DataEventType.SENT, ByteBuffer.allocate(0), 0);
                getDataEventSubject().b(writeData);
                h();
            }

            @Override public void c(Throwable th) {
                reportError(3, new IOException("Error during network data sending: " + th.getMessage()));
                h();
            }

        });
    }

    @Override
    public TransportType getType() {
        return TransportType.Network;
    }
}
