/*
 * Two-argument function returning R, also typed as Kotlin's Function interface.
 */
package app.util.callbacks;

import kotlin.Function;

public interface BinaryOperation<F, S, R> extends Function {

    R apply(final F first, final S second);
}
