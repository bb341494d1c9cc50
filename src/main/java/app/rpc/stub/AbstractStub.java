/*
 * Base for client stubs that keeps a channel and call options in final fields. The configuring
 * methods never assign those fields. Each passes the same channel, plus options derived from the
 * current ones, to the subclass's build and returns the stub it creates.
 */
package app.rpc.stub;

import fe.CallOptions;
import fe.Channel;

import o6.Preconditions;

import java.util.concurrent.Executor;

public abstract class AbstractStub {
    private final Channel channel;
    private final CallOptions callOptions;

    protected AbstractStub(Channel channel, CallOptions callOptions) {
        this.channel = (Channel) Preconditions.checkNotNull(channel, "channel");
        this.callOptions = (CallOptions) Preconditions.checkNotNull(callOptions, "callOptions");
    }

    /**
     * Subclasses create the stub for the given channel and options pair.
     */
    protected abstract AbstractStub build(Channel channel, CallOptions callOptions);

    public final CallOptions getCallOptions() {
        return this.callOptions;
    }

    public final AbstractStub c(fe.b_2 callOption) {
        return build(this.channel, this.callOptions.l(callOption));
    }

    public interface StubFactory {
        AbstractStub a(Channel channel, CallOptions callOptions);
    }

    /**
     * For example, withExecutor(e) returns whatever build makes from the current channel and
     * callOptions.withExecutor(e).
     */
    public final AbstractStub withExecutor(Executor executor) {
        return build(this.channel, this.callOptions.withExecutor(executor));
    }

}
