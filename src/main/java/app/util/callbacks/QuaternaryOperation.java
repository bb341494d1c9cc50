package app.util.callbacks;

import app.util.base.BaseInterface;

/**
 * Four-argument function; FO is the type of the fourth argument.
 */
public interface QuaternaryOperation<F, S, T, FO, R> extends BaseInterface {

    R apply(final F first, final S second, final T third, final FO fourth);
}
