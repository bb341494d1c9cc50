/*
 * Callback type that exposes a coroutine context and takes a result through resumeWith.
 */
package app.coroutines2;

import kotlin.coroutines.CoroutineContext;

public interface Continuation {

    public CoroutineContext getContext();

    public void resumeWith(Object result);


}
