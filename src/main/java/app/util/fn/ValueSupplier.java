/*
 * No-argument supplier of a T value, without Kotlin's Function type.
 */
package app.util.fn;

public interface ValueSupplier<T> {

    T get();
}
