/*
 * Bridges a Connection to listeners: attach it, register listeners for received data and sent
 * confirmations, send bytes, report MTU changes and stop.
 */
package app.transport;

public interface DataChannel {

    void attach(Connection adapter);

    void addDataListener(DataListener listener);

    void removeDataListener(DataListener listener);

    void addSentListener(DataListener listener);

    void removeSentListener(DataListener listener);

    void send(byte[] buffer, boolean cr);

    void stop();

    void mtuChanged(int mtu);
}
