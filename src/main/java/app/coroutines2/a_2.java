/*
 * Base for a context element that carries its own key. get, plus, minusKey and fold each delegate
 * to the Kotlin standard library's CoroutineContext.Element defaults, and getKey returns the key
 * given at construction.
 */
package app.coroutines2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class a_2 implements CoroutineContext.Element {

    private final CoroutineContext.Key key;

    public a_2(CoroutineContext.Key key) {
        this.key = key;
    }

    @Override
    public CoroutineContext plus(CoroutineContext other) {
        // The library default merges by key, so an element in other with the same key replaces
        // this one.
        return CoroutineContext.Element.DefaultImpls.plus(this, other);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return key;
    }

    @Override
    public Object fold(Object r, Function2 operator) {
       return CoroutineContext.Element.DefaultImpls.fold(this, r, operator);
    }
}
