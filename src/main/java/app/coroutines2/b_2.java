package app.coroutines2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public abstract class b_2 implements CoroutineContext.Key {

    private final Function1 safeCast;

    private final CoroutineContext.Key topmostKey;

    public b_2(CoroutineContext.Key baseKey, Function1 safeCast) {
        this.safeCast = safeCast;
        // A chain of b_2 keys collapses to its first non-b_2 base. As a result, method a matches
        // this key or that root key, never an intermediate b_2.
        this.topmostKey = baseKey instanceof b_2 ? ((b_2) baseKey).topmostKey : baseKey;
    }

    // True when the given key is this key or the topmost base key.
    public final boolean a(CoroutineContext.Key key) {
        return key == this || this.topmostKey == key;
    }

    // Casts the element through the safe-cast function.
    public final CoroutineContext.Element b(CoroutineContext.Element element) {
        return (CoroutineContext.Element) this.safeCast.invoke(element);
    }
}
