package util;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Subscribes a source with a result and an error callback and returns the subscription.
 */
public final class Subscriptions {
    private Subscriptions() {
    }

    public static Disposable subscribe(Completable source, Action onComplete, Consumer<Object> onError) {
        return source.subscribe(onComplete, onError::accept);
    }

    public static Disposable subscribe(Single<?> source, Consumer<Object> onSuccess, Consumer<Object> onError) {
        return source.subscribe(onSuccess, onError::accept);
    }
}
