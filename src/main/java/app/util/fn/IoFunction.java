/*
 * Function from T to R whose apply may throw IOException.
 */
package app.util.fn;

import java.io.IOException;

public interface IoFunction<T, R> {

    R apply(final T reference) throws IOException;
}
