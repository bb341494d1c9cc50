/*
 * Stateless RxJava function that rejects a null input, ignores any other input and returns an
 * already completed Completable. It is shared through INSTANCE to turn a Single's value into plain
 * completion.
 */
package app.devicemode;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class EmptyCompletable implements Function {
    public static final EmptyCompletable INSTANCE;

    @Override
    public final CompletableSource apply(final Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Completable.complete();
    }

    static {
        INSTANCE = new EmptyCompletable();
    }
}
