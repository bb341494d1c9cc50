/*
 * Three-argument function returning R, also typed as Kotlin's Function interface.
 */
package app.util.callbacks;

import kotlin.Function;

public interface TernaryOperation<F, S, T, R> extends Function {

    R apply(final F first, final S second, final T third);
}
