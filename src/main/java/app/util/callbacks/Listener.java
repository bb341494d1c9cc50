/*
 * Marker interface with no methods, extending Kotlin's raw Function type.
 */
package app.util.callbacks;

import kotlin.Function;

public interface Listener extends Function {
}
