/*
 * Four-argument function returning R, also typed as Kotlin's Function interface.
 */
package app.util.callbacks;

import kotlin.Function;

public interface QuaternaryOperation<F, S, T, FO, R> extends Function {

    R apply(final F first, final S second, final T third, final FO fourth);
}
