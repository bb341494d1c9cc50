package app.util.callbacks;

import app.util.base.BaseInterface;

/**
 * Declares no members of its own; it only extends BaseInterface.
 */
public interface Validator extends BaseInterface {
}
