/*
 * Supplies a T from no input; also typed as Kotlin's Function.
 */
package app.util.callbacks;

import kotlin.Function;

public interface Producer<T> extends Function {

    T produce();
}
