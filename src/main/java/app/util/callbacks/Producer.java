package app.util.callbacks;

import app.util.base.BaseInterface;

/**
 * Produces a value of type T; produce takes no arguments.
 */
public interface Producer<T> extends BaseInterface {

    T produce();
}
