/*
 * Callbacks a DataChannel uses for send results, incoming bytes and MTU changes.
 */
package app.transport;

import java.nio.ByteBuffer;

public interface DataListener {

    void onSent(boolean success);

    void onData(ByteBuffer data, int size);

    void onMtuChanged(int mtu);

}
