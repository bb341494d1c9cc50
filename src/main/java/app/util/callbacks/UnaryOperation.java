/*
 * Maps a T to another T through invoke; extends Kotlin's Function.
 */
package app.util.callbacks;

import kotlin.Function;

public interface UnaryOperation<T> extends Function {

    T invoke(final T source);
}
