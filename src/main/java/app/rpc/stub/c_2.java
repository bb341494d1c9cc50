/*
 * Holds shared call settings: a flag, read once at class load, that is true only when
 * GRPC_CLIENT_CALL_REJECT_RUNNABLE is set and parses as true, and an options key named
 * internal-stub-type.
 */
package app.rpc.stub;

import fe.CallOptions;

import java.util.logging.Logger;

import o6.Strings;

public abstract class c_2 {
    private static final Logger logger = Logger.getLogger(c_2.class.getName());
    static boolean b = !Strings.isNullOrEmpty(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE")) && Boolean.parseBoolean(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"));
    static final CallOptions.Key c = CallOptions.Key.create("internal-stub-type");



    enum StubType {
        BLOCKING, FUTURE, ASYNC
    }

}
