/*
 * Lets a response stream end as a Completable by ignoring each response and returning
 * Completable.complete(), with one shared INSTANCE since the mapper holds no state.
 */
package app.devicemode;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import response.RbResponse;

// Maps every response to an already completed source.
final class CompleteMapper implements Function<RbResponse, CompletableSource> {
    public static final CompleteMapper INSTANCE = new CompleteMapper();

    public CompletableSource toCompletable(RbResponse o) {
        return Completable.complete();
    }

    @Override
    public CompletableSource apply(RbResponse o) {
        return toCompletable(o);
    }
}
