/*
 * Throws away the Boolean bootloader reply and returns an already completed Completable, so the
 * reply stream becomes a Completable that finishes as soon as a reply arrives.
 */
package app.ble;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

/**
 * Maps the bootloader reply to an already completed result.
 */
final class EmptyCompletableMapper implements Function {

    /**
     * A single shared instance; it holds no state.
     */
    public static final EmptyCompletableMapper INSTANCE = new EmptyCompletableMapper();

    public final CompletableSource complete(Boolean v) {
        return Completable.complete();
    }

    @Override
    public Object apply(Object a) {
        // The value is cast to Boolean, so any other type throws ClassCastException.
        return complete((Boolean) a);
    }
}
