package app.util.callbacks;

import app.util.base.BaseInterface;

/**
 * Maps a value to another value of the same type T.
 */
public interface UnaryOperation<T> extends BaseInterface {

    T invoke(final T source);
}
