package app.util.callbacks;

import app.util.base.BaseInterface;

/**
 * Combines inputs of types F, S and T into one R.
 */
public interface TernaryOperation<F, S, T, R> extends BaseInterface {

    R apply(final F first, final S second, final T third);
}
