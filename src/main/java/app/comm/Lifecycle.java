/*
 * Start and stop pair that AsyncProcessorStub implements to attach to and detach from its channel.
 */
package app.comm;

public interface Lifecycle {

    void start();

    void stop();
}
