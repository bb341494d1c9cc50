package app.util.callbacks;

import app.util.base.BaseInterface;

/**
 * Combines inputs of types F and S into one R result.
 */
public interface BinaryOperation<F, S, R> extends BaseInterface {

    R apply(final F first, final S second);
}
